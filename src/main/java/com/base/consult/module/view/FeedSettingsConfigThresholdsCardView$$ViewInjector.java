/*
 * Binds the eight child views of a FeedSettingsConfigThresholdsCardView to its fields by resource
 * id, and clears them again. inject looks up each id in a fixed order through the given
 * ButterKnife finder, throws an IllegalStateException naming the field at the first id that is
 * missing, and otherwise casts the view to the field's type. reset nulls all eight fields.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.viewgroup.ObraviaSeekBar;
import com.base.consult.R;

public class FeedSettingsConfigThresholdsCardView$$ViewInjector {
  /**
   * The card passes itself as source from onFinishInflate, so the two seek bars, two labels,
   * container, save button and both panels must all exist in its layout. Fields assigned before a
   * missing id keep their values.
   */
  public static void inject(ButterKnife.Finder finder, final FeedSettingsConfigThresholdsCardView target, Object source) {
    View view;
    view = finder.findById(source, R.id.sk_credit_below);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230823' for field 'mSkCreditBelow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSkCreditBelow = (ObraviaSeekBar) view;
    view = finder.findById(source, R.id.txt_credit_below_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230824' for field 'mTxtCreditBelowValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCreditBelowValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.sk_credit_expires_in);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230825' for field 'mSkCreditExpiresIn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSkCreditExpiresIn = (ObraviaSeekBar) view;
    view = finder.findById(source, R.id.txt_credit_expires_in_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230826' for field 'mTxtCreditExpiresInValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCreditExpiresInValue = (ObraviaTextView) view;
    view = finder.findById(source, R.id.lin_enable_disable_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230822' for field 'mLinEnableDisableContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinEnableDisableContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_save);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230827' for field 'mBtnSave' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnSave = (ObraviaButton) view;
    // front and back are required here as well, because the card shows or hides these two panels
    // in bind.
    view = finder.findById(source, R.id.front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230820' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFront = (LinearLayout) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230828' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast in this method fails with a ClassCastException if the layout puts a different view
    // type under that id.
    target.mBack = (FrameLayout) view;
  }

  /**
   * Only the injected view fields are cleared; the card's progress values and model are not
   * touched.
   */
  public static void reset(FeedSettingsConfigThresholdsCardView target) {
    target.mSkCreditBelow = null;
    target.mTxtCreditBelowValue = null;
    target.mSkCreditExpiresIn = null;
    target.mTxtCreditExpiresInValue = null;
    target.mLinEnableDisableContainer = null;
    target.mBtnSave = null;
    target.mFront = null;
    target.mBack = null;
  }
}
