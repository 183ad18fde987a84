/*
 * ButterKnife view binder for MenuHeaderView, run by ButterKnife.inject(this) in onFinishInflate.
 * inject looks up the name and number text views and assigns them, and reset sets both to null.
 */
package com.base.consult.view.drawer.header;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class MenuHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuHeaderView target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_menu_header_name);
    // Throwing here stops onFinishInflate before loadData can use a missing view; if only the
    // number view is absent, the name field stays assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131230937" + "' for field 'mTxtMenuHeaderName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMenuHeaderName = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_menu_header_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        "2131230938" + "' for field 'mTxtMenuHeaderNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMenuHeaderNumber = (ObraviaTextView) view;
   }

  public static void reset(MenuHeaderView target) {
    target.mTxtMenuHeaderName = null;
    target.mTxtMenuHeaderNumber = null;
   }
}
