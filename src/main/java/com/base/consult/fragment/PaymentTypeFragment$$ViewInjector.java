/*
 * Binds the payment type list view of a PaymentTypeFragment. inject finds lst_payment_types in the
 * given source, throws IllegalStateException when it is absent, and casts the view to
 * ObraviaListView. reset clears the field again.
 */
package com.base.consult.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;

public class PaymentTypeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.PaymentTypeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lst_payment_types);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230880' for field 'mLstPaymentTypes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstPaymentTypes = (ObraviaListView) view;
  }

  public static void reset(com.base.consult.fragment.PaymentTypeFragment target) {
    target.mLstPaymentTypes = null;
  }
}
