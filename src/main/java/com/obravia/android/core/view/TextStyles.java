package com.obravia.android.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obravia.android.core.R;
import com.obravia.android.core.helper2.FontsHelper;
import com.obravia.android.text.utils.TypefaceUtil;

/**
 * Sets the typeface attributes of the ObraviaTextView styleable (typeface: an index of the
 * FontsHelper; customTypeface: a font asset path) on the button, check box and edit text.
 */
final class TextStyles {

    private TextStyles() {
    }

    static void applyTypeface(TextView view, Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null || view.isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObraviaTextView, 0, defStyle);
        try {
            int typeIndex = a.getInteger(R.styleable.ObraviaTextView_typeface, -1);
            if (typeIndex != -1) {
                view.setTypeface(FontsHelper.get().getTypeface(typeIndex));
            }
            String typeFace = a.getString(R.styleable.ObraviaTextView_customTypeface);
            if (typeFace != null) {
                view.setTypeface(TypefaceUtil.load(context, typeFace));
            }
        } finally {
            a.recycle();
        }
    }
}
