/*
 * Adds nothing to Button; its only constructor takes an AttributeSet, the one layout inflation
 * calls.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's Button, for use in layouts beside the other Obravia views.
 */
public class ObraviaButton extends Button {

    public ObraviaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
