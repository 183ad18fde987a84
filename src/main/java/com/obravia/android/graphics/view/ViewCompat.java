/*
 * Sets a view's opacity, either from a 0 to 255 integer or as a fraction that can be faded to.
 */
package com.obravia.android.graphics.view;

import android.view.View;

public class ViewCompat {

    /**
     * @param alpha the opacity from 0 (transparent) to 255 (opaque)
     */
    public static void setAlpha(View view, int alpha) {
        // Float division, so 128 gives about 0.502.
        view.setAlpha(alpha / 255f);
    }

    /**
     * @param alpha the opacity from 0 (transparent) to 1 (opaque)
     * @param animate true to fade from the current opacity
     */
    public static void setAlpha(View view, float alpha, boolean animate) {
        // Cancelling first stops an earlier fade from overwriting the new value.
        view.animate().cancel();
        if (animate) {
            view.animate().alpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }
}
