/*
 * Maps a brand name to its drawable resource id by case-insensitive exact match, returning -1 when
 * no brand matches; a null name throws when it is lower-cased.
 */
package com.base.consult.Utils;

import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

public class BrandUtils {

    /**
     * Get the brand drawable using the brand name
     */
    public static int getBrandImage(@NotNull String brandName) {

        // Lower-casing uses the default locale, so "BASE" and "Base" both reach the first branch.
        String brandNameLowerCase = brandName.toLowerCase();

        if(brandNameLowerCase.equals("base")) {
            return R.drawable.img_brand_base;
        }
        else if(brandNameLowerCase.equals("ay yildiz")) {
            return R.drawable.img_brand_turk_telekom;
        }
        else if(brandNameLowerCase.equals("jim")) {
            return R.drawable.img_brand_jim;
        }
        else if(brandNameLowerCase.equals("rtl")) {
            return R.drawable.img_brand_allo_rtl;
        }
        else if(brandNameLowerCase.equals("contact mobile")) {
            return R.drawable.img_brand_contact_mobile;
        }

        return -1;
    }
}
