/*
 * Thin subclass of the ListViewAnimations swing-in adapter: all behaviour comes from the library,
 * and the given feed adapter is the wrapped data source.
 */
package com.base.consult.view.feed;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

/**
 * Wraps the feed's card adapter so that cards swing in from the bottom the first time they are
 * shown.
 */
public class AnimatedFeedAdapter extends SwingBottomInAnimationAdapter {

    public AnimatedFeedAdapter(BaseAdapter feedAdapter) {
        super(feedAdapter);
    }
}
