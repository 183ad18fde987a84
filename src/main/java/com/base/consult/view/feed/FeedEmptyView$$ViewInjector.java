/*
 * Binds the open-consult button and the feed_empty view of a FeedEmptyView into its fields, and
 * throws IllegalStateException when either id cannot be found in the source. reset nulls both
 * fields again.
 */
package com.base.consult.view.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.base.consult.R;

public class FeedEmptyView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.feed.FeedEmptyView target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_empty_feed_open_consult);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230934' for field 'mBtnEmptyFeedOpenConsult' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnEmptyFeedOpenConsult = (ObraviaButton) view;
    // The feed_empty lookup is cast to FeedEmptyView, so whatever view carries that id under the
    // source must be of that type.
    view = finder.findById(source, R.id.feed_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230933' for field 'mFeedEmpty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedEmpty = (com.base.consult.view.feed.FeedEmptyView) view;
  }

  /**
   * reset only drops the references; it does not undo the click listener already set on the
   * button.
   */
  public static void reset(com.base.consult.view.feed.FeedEmptyView target) {
    target.mBtnEmptyFeedOpenConsult = null;
    target.mFeedEmpty = null;
  }
}
