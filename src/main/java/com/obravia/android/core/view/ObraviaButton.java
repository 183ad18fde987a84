package com.obravia.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that takes the typeface attributes of ObraviaTextView.
 */
public class ObraviaButton extends Button {

    public ObraviaButton(Context context) {
        super(context);
    }

    public ObraviaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextStyles.applyTypeface(this, context, attrs, 0);
    }

    public ObraviaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextStyles.applyTypeface(this, context, attrs, defStyle);
    }
}
