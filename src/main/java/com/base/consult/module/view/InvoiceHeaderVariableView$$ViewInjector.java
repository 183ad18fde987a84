/*
 * Binds InvoiceHeaderVariableView's seek bar, value text and pay button: inject finds each id
 * through the finder in the source, throws IllegalStateException naming the field when one is
 * absent, then casts and assigns it, and reset sets all three fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * ButterKnife code generator.
 */
public class InvoiceHeaderVariableView$$ViewInjector {
  /**
   * ButterKnife code generator.
   */
  public static void inject(final ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceHeaderVariableView target, Object source) {
    View view;
    view = finder.findById(source, R.id.seek);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230892' for field 'mSeek' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeek = (com.obravia.android.viewgroup.ObraviaSeekBar) view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230893' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (com.obravia.android.core.view.ObraviaTextView) view;
    // The pay button is found under btn_topup_pay_selected_amount but stored in mBtnPay; a failed
    // lookup here leaves mSeek and mTxtValue already assigned.
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230894' for field 'mBtnPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPay = (com.obravia.android.core.view.ObraviaButton) view;
  }

  /**
   * ButterKnife code generator.
   */
  public static void reset(com.base.consult.module.view.InvoiceHeaderVariableView target) {
    target.mSeek = null;
    target.mTxtValue = null;
    target.mBtnPay = null;
  }
}
