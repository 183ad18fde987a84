/*
 * Displays a scroll view whose overscroll edge color can be set from the layout attribute
 * edgeColor. As in the list view, every constructor wraps the given context in a
 * ContextWrapperEdgeEffect for the superclass and keeps the raw context for getOriginalContext. A
 * non-white color is pushed both to the wrapper and to the superclass.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obravia.android.core.R;

public class ObraviaScrollView extends ScrollView {

    private int mEdgeColor = Color.WHITE;
    @NonNull
    private Context mOriginalContext;

    public ObraviaScrollView(Context context) {
        super(new ContextWrapperEdgeEffect(context));
        init(context, null, 0);
    }

    public ObraviaScrollView(Context context, AttributeSet attrs) {
        super(new ContextWrapperEdgeEffect(context), attrs);
        init(context, attrs, 0);
    }

    public ObraviaScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextWrapperEdgeEffect(context), attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // getContext() returns the wrapper instead, so this is the only route back to the caller's
        // context.
        mOriginalContext = context;

        if (attrs != null) {
            // Shares the ObraviaListView styleable, reading the same index 0 the list view reads
            // as its edge color.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObraviaListView, 0, defStyle);

            mEdgeColor = a.getColor(R.styleable.ObraviaListView_edgeColor, Color.WHITE);

            a.recycle();
        }

        // White is treated as unset, so an explicit white attribute leaves the default edge
        // untouched.
        if (mEdgeColor != Color.WHITE) {
            setEdgeEffectColor(mEdgeColor);
        }
    }

    @Override
    public void setEdgeEffectColor(int edgeEffectColor) {
        // In the layout editor only the superclass receives the color and the wrapper is left
        // alone.
        if (!isInEditMode()) {
            ((ContextWrapperEdgeEffect) getContext()).setEdgeEffectColor(edgeEffectColor);
        }
        super.setEdgeEffectColor(edgeEffectColor);
    }

    public Context getOriginalContext() {
        return mOriginalContext;
    }
}
