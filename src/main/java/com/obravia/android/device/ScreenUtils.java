/*
 * Converts dp to pixels with the display metrics of the context's resources, e.g. 16 dp at density
 * 2.0 gives 32 px.
 */
package com.obravia.android.device;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    /**
     * @return the given density-independent pixels in pixels of the context's screen
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
