/*
 * Passes straight to View.setLayerType; paint may be null, and LAYER_TYPE_NONE removes the layer
 * again.
 */
package com.obravia.android.graphics.view;

import android.graphics.Paint;
import android.view.View;

public class LayerTypeUtils {

    /**
     * Sets the layer the view is drawn in, e.g. View.LAYER_TYPE_HARDWARE during an animation.
     */
    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
