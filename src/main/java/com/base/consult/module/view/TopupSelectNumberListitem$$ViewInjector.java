/*
 * Binds and clears the label and number text views of a phone number list row. inject finds each
 * of the two ids on the source through the finder and throws an IllegalStateException naming the
 * field when one is absent. Otherwise it casts the view into the target's field. reset sets both
 * fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class TopupSelectNumberListitem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupSelectNumberListitem target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230916' for field 'mTxtLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtLabel = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230906' for field 'mTxtNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtNumber = (ObraviaTextView) view;
  }

  public static void reset(com.base.consult.module.view.TopupSelectNumberListitem target) {
    target.mTxtLabel = null;
    target.mTxtNumber = null;
  }
}
