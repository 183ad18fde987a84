/*
 * Adds nothing to CheckBox; its only constructor takes an AttributeSet, the one layout inflation
 * calls.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The library's CheckBox, for use in layouts beside the other Obravia views.
 */
public class ObraviaCheckBox extends CheckBox {

    public ObraviaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
