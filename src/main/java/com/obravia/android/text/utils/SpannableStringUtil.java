/*
 * Small span helpers: one builds a typeface string through TypeFaceSpan.applyTo, and the other
 * adds a colour span to a given text.
 */
package com.obravia.android.text.utils;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.obravia.android.core.view.util.TypeFaceSpan;

public class SpannableStringUtil {

    /**
     * @param fontIndex index of the typeface in the FontsHelper
     * @return the text in that typeface
     */
    public static Spannable createFontString(String text, int fontIndex) {
        return TypeFaceSpan.applyTo(fontIndex, text);
    }

    /**
     * Colours the text from start to end.
     *
     * @return the spannable given
     */
    public static Spannable setTextColor(Spannable spannable, int start, int end, int color) {
        // end is exclusive, so (0, 3) colours the first three characters; bounds outside the text
        // make setSpan throw.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
