package com.obravia.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A CheckBox that takes the typeface attributes of ObraviaTextView.
 */
public class ObraviaCheckBox extends CheckBox {

    public ObraviaCheckBox(Context context) {
        super(context);
    }

    public ObraviaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextStyles.applyTypeface(this, context, attrs, 0);
    }

    public ObraviaCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextStyles.applyTypeface(this, context, attrs, defStyle);
    }
}
