/*
 * Wraps a context and passes every call to its base unchanged. setEdgeEffectColor accepts a colour
 * and does nothing with it, so callers can keep calling it while the colour is set on the views
 * themselves.
 */
package com.obravia.android.core.view;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that ObraviaListView and ObraviaScrollView hand to their platform view, so their
 * edge effect (the glow past either end of the scroll) can take a colour.
 */
public class ContextWrapperEdgeEffect extends ContextWrapper {

    public ContextWrapperEdgeEffect(Context base) {
        super(base);
    }

    /**
     * Before Lollipop the platform drew the edge glow from drawables of the context, which had to
     * be tinted here. Since then the edge effects take their colour from the view itself
     * (setEdgeEffectColor of AbsListView and ScrollView, API 29), which the views set beside this
     * call, so nothing is left to do here.
     */
    public void setEdgeEffectColor(int edgeEffectColor) {
    }
}
