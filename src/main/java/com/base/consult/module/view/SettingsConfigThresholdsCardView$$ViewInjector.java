/*
 * Binds the eight child views of a SettingsConfigThresholdsCardView to its fields, and clears them
 * again. inject finds each id in source through the finder. It throws an IllegalStateException
 * naming the first missing id and its field, and otherwise casts each view to the field's type.
 * reset sets all eight fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.viewgroup.ObraviaSeekBar;
import com.base.consult.R;

public class SettingsConfigThresholdsCardView$$ViewInjector
{
  /**
   * Lookups follow a fixed order, so with several ids absent only the first in this order is
   * reported. The fields assigned before it stay set. A view that is present but has another class
   * fails at its cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, SettingsConfigThresholdsCardView target, Object source)
  {
    View view;

    view = finder.findById(source, R.id.txt_card_title);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_card_title + "' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardTitle = (ObraviaTextView) view;

    view = finder.findById(source, R.id.txt_credit_expires_in_value);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_credit_expires_in_value + "' for field 'mTxtCreditExpiresInValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCreditExpiresInValue = (ObraviaTextView) view;

    view = finder.findById(source, R.id.btn_enable_disable);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.btn_enable_disable + "' for field 'mBtnEnableDisable' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both buttons must be ObraviaButton for these casts to pass. The card sets text on the enable
    // button and click listeners on both.
    target.mBtnEnableDisable = (ObraviaButton) view;

    view = finder.findById(source, R.id.btn_reset);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.btn_reset + "' for field 'mBtnReset' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnReset = (ObraviaButton) view;

    // The two seek bars must be ObraviaSeekBar, or the cast fails. The card uses its setMin and
    // setProgressCompat.
    view = finder.findById(source, R.id.sk_credit_below);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.sk_credit_below + "' for field 'mSkCreditBelow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSkCreditBelow = (ObraviaSeekBar) view;

    view = finder.findById(source, R.id.sk_credit_expires_in);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.sk_credit_expires_in + "' for field 'mSkCreditExpiresIn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSkCreditExpiresIn = (ObraviaSeekBar) view;

    // The container must be a LinearLayout. The card dims it to half opacity when the thresholds
    // are switched off.
    view = finder.findById(source, R.id.lin_enable_disable_container);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.lin_enable_disable_container + "' for field 'mLinEnableDisableContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinEnableDisableContainer = (LinearLayout) view;

    view = finder.findById(source, R.id.txt_credit_below_value);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_credit_below_value + "' for field 'mTxtCreditBelowValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCreditBelowValue = (ObraviaTextView) view;
  }

  /**
   * The card's listeners, loadValues and enable read these fields, so inject must run again before
   * any of them is used.
   */
  public static void reset(SettingsConfigThresholdsCardView target)
  {
    target.mTxtCardTitle = null;
    target.mTxtCreditExpiresInValue = null;
    target.mBtnEnableDisable = null;
    target.mBtnReset = null;
    target.mSkCreditBelow = null;
    target.mSkCreditExpiresIn = null;
    target.mLinEnableDisableContainer = null;
    target.mTxtCreditBelowValue = null;
  }
}
