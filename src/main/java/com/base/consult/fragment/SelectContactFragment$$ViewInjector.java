/*
 * Binds the contact list of a SelectContactFragment. inject finds lst_contacts in the source,
 * throws IllegalStateException if it is absent, and casts it to ObraviaListView. reset nulls the
 * field.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;

public class SelectContactFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.SelectContactFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lst_contacts);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230882' for field 'mLstContacts' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstContacts = (ObraviaListView) view;
  }

  public static void reset(com.base.consult.fragment.SelectContactFragment target) {
    target.mLstContacts = null;
  }
}
