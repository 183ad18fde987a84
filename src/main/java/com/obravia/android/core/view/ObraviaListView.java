/*
 * Displays a list whose overscroll edge color can be set from the layout, and which can optionally
 * stop intercepting touches that move more sideways than up or down. Each constructor hands the
 * superclass a ContextWrapperEdgeEffect around the caller's context and then runs init with the
 * raw one. The wrapper is later reached through getContext(), while the raw context stays
 * available through getOriginalContext. When ignoreHorizontalTouches is set, a GestureDetector
 * decides whether a drag is vertical enough to intercept.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.obravia.android.core.R;

public class ObraviaListView extends ListView {

    private int mEdgeColor = Color.WHITE;
    private Boolean mIgnoreHorizontalTouches = false;
    private GestureDetector mGestureDetector;
    @NonNull
    private Context mOriginalContext;

    public ObraviaListView(Context context){
        super(new ContextWrapperEdgeEffect(context));
        init(context, null, 0);
    }

    public ObraviaListView(Context context, AttributeSet attrs) {
        super(new ContextWrapperEdgeEffect(context), attrs);
        init(context, attrs, 0);
    }

    public ObraviaListView(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextWrapperEdgeEffect(context), attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(@NonNull Context context, AttributeSet attrs, int defStyle) {
        // Kept apart from getContext(), which returns the wrapper passed to the superclass.
        mOriginalContext = context;
        mGestureDetector = new GestureDetector(context, new YScrollDetector());

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObraviaListView, 0, defStyle);

            mEdgeColor = a.getColor(R.styleable.ObraviaListView_edgeColor, Color.WHITE);
            mIgnoreHorizontalTouches = a.getBoolean(R.styleable.ObraviaListView_ignoreHorizontalTouches, false);

            a.recycle();
        }

        // White doubles as "not set", so an explicit white edgeColor attribute changes nothing
        // here.
        if (mEdgeColor != Color.WHITE) {
            setEdgeEffectColor(mEdgeColor);
        }

    }

    @Override
    public void setEdgeEffectColor(int edgeEffectColor) {
        ((ContextWrapperEdgeEffect) getContext()).setEdgeEffectColor(edgeEffectColor);
        super.setEdgeEffectColor(edgeEffectColor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;

        if (mIgnoreHorizontalTouches) {
            // only intercept when the gesture is mainly vertical
            boolean superIntercepts = super.onInterceptTouchEvent(ev);
            // Both must agree; for example distanceX 10 and distanceY 4 gives false, so the child
            // keeps the gesture. onDown is not overridden and returns false, so a down event is
            // never intercepted in this mode.
            result = mGestureDetector.onTouchEvent(ev) && superIntercepts;
        } else {
            result = super.onInterceptTouchEvent(ev);
        }

        return result;
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as horizontal: equal distances return false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    @NonNull
    public Context getOriginalContext() {
        return mOriginalContext;
    }

    /**
     * Overriding with public access exposes the superclass's protected scroll offset to other
     * classes.
     */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

}
