/*
 * Binds the seven child views that a ConsultCardProgressBar uses to its fields. inject finds each
 * id in the source in a fixed order, stops with IllegalStateException at the first one not found,
 * and casts each result to its field's type. reset sets all seven fields back to null, so the
 * target no longer holds the views.
 */
package com.base.consult.view.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class ConsultCardProgressBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultCardProgressBar target, Object source) {
    View view;
    // Looked up first and stored without a cast, because the field is declared as a plain View.
    view = finder.findById(source, R.id.consult_card_progress_value_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230865' for field 'mConsultCardProgressValueLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgressValueLayout = view;
    view = finder.findById(source, R.id.consult_card_progress_bar);
    // Once a lookup fails, fields assigned above stay set and those below are left as they were.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230864' for field 'mConsultCardProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast throws ClassCastException if the layout holds a different widget type under this
    // id.
    target.mConsultCardProgressBar = (LinearLayout) view;
    view = finder.findById(source, R.id.txt_consult_card_progress_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230867' for field 'mTxtConsultCardProgressPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultCardProgressPerc = (ObraviaTextView) view;
    view = finder.findById(source, R.id.consult_card_progress_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230866' for field 'mConsultCardProgressPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgressPerc = (LinearLayout) view;
    view = finder.findById(source, R.id.consult_card_progress_unlimited);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230862' for field 'mConsultCardProgressUnlimited' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both the unlimited label and the free image are required here, even for cards whose
    // refreshData hides them.
    target.mConsultCardProgressUnlimited = (ObraviaTextView) view;
    view = finder.findById(source, R.id.consult_card_progress_free);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230863' for field 'mConsultCardProgressFree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgressFree = (ImageView) view;
    view = finder.findById(source, R.id.consult_card_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230861' for field 'mConsultCardProgress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardProgress = (LinearLayout) view;
  }

  /**
   * After this call the target cannot reach its views until inject runs again.
   */
  public static void reset(com.base.consult.view.consult.ConsultCardProgressBar target) {
    target.mConsultCardProgressValueLayout = null;
    target.mConsultCardProgressBar = null;
    target.mTxtConsultCardProgressPerc = null;
    target.mConsultCardProgressPerc = null;
    target.mConsultCardProgressUnlimited = null;
    target.mConsultCardProgressFree = null;
    target.mConsultCardProgress = null;
  }
}
