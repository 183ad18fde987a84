/*
 * Binds the three views an InvoiceOtherFragment needs from an inflated layout. Each view is looked
 * up by resource id and cast into the fragment's package-visible field, and reset clears those
 * fields again. A missing view stops injection with an IllegalStateException, so fields assigned
 * before it stay set and later ones stay untouched.
 */
package com.base.consult.module.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.module.view.InvoiceOtherHeaderView;

public class InvoiceOtherFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final InvoiceOtherFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230868' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast assumes the layout declares the matching type at that id; a mismatch throws
    // ClassCastException instead.
    target.mTxtMessage = (ObraviaTextView) view;
    view = finder.findById(source, R.id.loading_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230874' for field 'mLoadingView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLoadingView = (LinearLayout) view;
    view = finder.findById(source, R.id.invoice_other_header_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230903' for field 'mInvoiceOtherHeaderView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mInvoiceOtherHeaderView = (InvoiceOtherHeaderView) view;
  }

  /**
   * Nulls exactly the three fields that inject sets, dropping the fragment's references to the
   * views.
   */
  public static void reset(InvoiceOtherFragment target) {
    target.mTxtMessage = null;
    target.mLoadingView = null;
    target.mInvoiceOtherHeaderView = null;
  }
}
