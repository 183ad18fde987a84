/*
 * Binds and unbinds the phone-number list of SelectPhoneNumberDialogFragment: inject looks up the
 * list view in the given source and stores it on the target, throwing when it is absent, and reset
 * clears that reference again.
 */
package com.base.consult.module.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SelectPhoneNumberDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.fragment.SelectPhoneNumberDialogFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lst_numbers);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230883' for field 'mLstNumbers' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstNumbers = (ListView) view;
  }

  public static void reset(com.base.consult.module.fragment.SelectPhoneNumberDialogFragment target) {
    target.mLstNumbers = null;
  }
}
