/*
 * Binds InvoiceHeader's message text view and pay button: inject finds each id through the finder
 * in the source, throws IllegalStateException naming the field if it is absent, and casts and
 * assigns it, while reset nulls both fields.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * ButterKnife code generator.
 */
public class InvoiceHeader$$ViewInjector {
  /**
   * ButterKnife code generator.
   */
  public static void inject(final ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceHeader target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_invoices_header_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230889' for field 'mTxtInvoicesHeaderMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtInvoicesHeaderMessage = (com.obravia.android.core.view.ObraviaTextView) view;
    // Reached only when the message view was found, so a missing pay button leaves
    // mTxtInvoicesHeaderMessage already set.
    view = finder.findById(source, R.id.btn_pay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230890' for field 'mBtnPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnPay = (com.obravia.android.core.view.ObraviaButton) view;
  }

  /**
   * ButterKnife code generator.
   */
  public static void reset(com.base.consult.module.view.InvoiceHeader target) {
    target.mTxtInvoicesHeaderMessage = null;
    target.mBtnPay = null;
  }
}
