/*
 * Binds the single message text view of InvoiceOtherValidationFragment by resource id, throwing
 * IllegalStateException when the layout lacks it; reset clears the field.
 */
package com.base.consult.module.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class InvoiceOtherValidationFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final InvoiceOtherValidationFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230868' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMessage = (ObraviaTextView) view;
  }

  /**
   * Nulls the only field that inject sets.
   */
  public static void reset(InvoiceOtherValidationFragment target) {
    target.mTxtMessage = null;
  }
}
