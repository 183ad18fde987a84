/*
 * Binds a search result row's description text view and separator view from the given source,
 * failing with IllegalStateException if either id is absent, and clears both fields on reset. The
 * description is bound first, so a missing description stops binding before the separator is
 * looked up.
 */
package com.base.consult.module.search.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class SearchResultListitem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchResultListitem target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txt_desc + "' for field 'mTxtDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtDesc = (ObraviaTextView) view;
    view = finder.findById(source, R.id.seperator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.seperator + "' for field 'mSeperator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeperator = view;
  }

  public static void reset(SearchResultListitem target) {
    target.mTxtDesc = null;
    target.mSeperator = null;
  }
}
