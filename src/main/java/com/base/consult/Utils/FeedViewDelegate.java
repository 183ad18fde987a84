/*
 * Answers the pull-to-refresh library's readiness check from the feed's ListView, which it reads
 * again on each call; the touch view and the coordinates it is given are ignored.
 */
package com.base.consult.Utils;

import android.view.View;
import android.widget.ListView;

import com.base.consult.view.feed.FeedView;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * Pull-to-refresh delegate for the feed: a pull may start when the card list is scrolled to its
 * top, or when the list is hidden because the feed is empty.
 */
public class FeedViewDelegate implements ViewDelegate {

    private final FeedView mFeedView;

    public FeedViewDelegate(FeedView feedView) {
        mFeedView = feedView;
    }

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        ListView list = mFeedView.getListView();
        // canScrollVertically(-1) returns false once no content lies above the visible top of the
        // list.
        return list.getVisibility() != View.VISIBLE || !list.canScrollVertically(-1);
    }
}
