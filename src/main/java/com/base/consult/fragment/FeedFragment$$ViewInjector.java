/*
 * ButterKnife view binder for FeedFragment: inject finds the consult and feed views by id in
 * source and assigns them to the fragment's fields, and reset sets those fields back to null.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.feed.FeedView;

public class FeedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.view_consult);
    // Both views are required, so a missing id throws IllegalStateException instead of leaving the
    // field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230872' for field 'mConsultView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultView = (ConsultView) view;
    view = finder.findById(source, R.id.view_feed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230873' for field 'mFeedView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedView = (FeedView) view;
  }

  /**
   * Drops the view references so the views can be released once the fragment's view is gone.
   */
  public static void reset(FeedFragment target) {
    target.mConsultView = null;
    target.mFeedView = null;
  }
}
