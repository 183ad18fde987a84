/*
 * Finds the card list, the empty-state panel and the top fade image of a FeedView by id and
 * assigns them to its fields. It throws IllegalStateException for the first one that is missing,
 * and reset sets all three back to null.
 */
package com.base.consult.view.feed;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.swipe.SwipeableObraviaListView;

public class FeedView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.feed.FeedView target, Object source) {
    View view;
    // Lookups run in field order, so a layout missing several ids reports only the first absent
    // one.
    view = finder.findById(source, R.id.lst_cards);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230931' for field 'mLstCards' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstCards = (SwipeableObraviaListView) view;
    // The same feed_empty id is bound inside FeedEmptyView as well, and both casts require a
    // FeedEmptyView.
    view = finder.findById(source, R.id.feed_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230933' for field 'mFeedEmpty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedEmpty = (com.base.consult.view.feed.FeedEmptyView) view;
    view = finder.findById(source, R.id.feed_fade_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230932' for field 'mFeedFadeTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedFadeTop = (ImageView) view;
  }

  public static void reset(com.base.consult.view.feed.FeedView target) {
    target.mLstCards = null;
    target.mFeedEmpty = null;
    target.mFeedFadeTop = null;
  }
}
