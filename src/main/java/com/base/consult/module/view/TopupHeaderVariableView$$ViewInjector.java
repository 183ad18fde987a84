/*
 * Binds the three required child views of a TopupHeaderVariableView to its fields and clears them
 * again. inject finds each id in source through the finder, casts the view to the field's type,
 * and throws IllegalStateException at the first id it cannot find, so fields set before the
 * missing one stay set. reset puts the same three fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class TopupHeaderVariableView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupHeaderVariableView target, Object source) {
    View view;
    view = finder.findById(source, R.id.seek);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230892' for field 'mSeek' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeek = (SeekBar) view;
    view = finder.findById(source, R.id.txt_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230893' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230894' for field 'mBtnTopupPaySelectedAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnTopupPaySelectedAmount = (ObraviaButton) view;
  }

  /**
   * Drops the view references so the target no longer holds its children; any later use of these
   * fields needs another inject.
   */
  public static void reset(com.base.consult.module.view.TopupHeaderVariableView target) {
    target.mSeek = null;
    target.mTxtValue = null;
    target.mBtnTopupPaySelectedAmount = null;
  }
}
