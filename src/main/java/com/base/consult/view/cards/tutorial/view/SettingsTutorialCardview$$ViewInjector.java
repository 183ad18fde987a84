/*
 * Wires the show-tutorial button of a SettingsTutorialCardview: inject looks the view up in the
 * given source and stores it in the target's field, and reset clears that field again.
 */
package com.base.consult.view.cards.tutorial.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

public class SettingsTutorialCardview$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_show_tutorial);
    // A missing view aborts with IllegalStateException rather than leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230845' for field 'mBtnShowTutorial' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnShowTutorial = (LinearLayout) view;
  }

  public static void reset(com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview target) {
    target.mBtnShowTutorial = null;
  }
}
