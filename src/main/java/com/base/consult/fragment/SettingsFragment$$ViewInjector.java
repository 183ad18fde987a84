/*
 * Binds the settings card container of a SettingsFragment. inject finds lin_setting_cards in the
 * source, throws IllegalStateException when it is missing, and casts it to LinearLayout. reset
 * clears the field.
 */
package com.base.consult.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.fragment.SettingsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lin_setting_cards);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230884' for field 'mLinSettingCards' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinSettingCards = (LinearLayout) view;
  }

  public static void reset(com.base.consult.fragment.SettingsFragment target) {
    target.mLinSettingCards = null;
  }
}
