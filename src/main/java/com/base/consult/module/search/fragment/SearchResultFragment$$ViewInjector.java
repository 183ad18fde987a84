/*
 * Binds SearchResultFragment's list field to the view with id lst_search inside the given source,
 * and clears it again on reset. A missing view fails at once with IllegalStateException instead of
 * leaving the field null.
 */
package com.base.consult.module.search.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;

public class SearchResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchResultFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lst_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lst_search + "' for field 'mLstSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstSearch = (ObraviaListView) view;
  }

  public static void reset(SearchResultFragment target) {
    target.mLstSearch = null;
  }
}
