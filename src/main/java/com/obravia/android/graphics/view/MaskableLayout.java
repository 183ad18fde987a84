/*
 * Gets its clipping from the platform. The outline comes from the background drawable, and
 * clipToOutline cuts everything drawn inside the view, children included, at that outline.
 */
package com.obravia.android.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout that masks its children with the shape of its background: a child (e.g. a
 * progress bar growing inside it) is only drawn where the background is, so it takes the
 * background's rounded corners.
 */
public class MaskableLayout extends FrameLayout {

    public MaskableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(true);
    }
}
