/*
 * Binds the ten view fields of ConsultCardView to children found by id in source, and clears them
 * again. inject looks up each id through the finder and casts the result to the field's type; the
 * two drag fields stay plain View. When a view is missing, inject throws IllegalStateException
 * naming the field. Lookups stop at that first missing view, so later fields keep whatever they
 * held before. reset sets each of the same fields to null.
 */
package com.base.consult.view.cards.Consult;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.consult.ConsultCardProgressBar;

public class ConsultCardView$$ViewInjector {
  /**
   * Lookups follow the field declaration order of ConsultCardView. A failure on a later id leaves
   * the earlier fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, ConsultCardView target, Object source) {
    // One variable is reused for every lookup, and each result is null-checked before its cast.
    View view;
    view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230821' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different view type under this id.
    target.mTxtCardTitle = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_card_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230857' for field 'mTxtCardDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardDescription = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_card_usage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230859' for field 'mTxtCardUsage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardUsage = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_card_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230860' for field 'mTxtCardDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardDate = (ObraviaTextView) view;
    view = finder.findById(source, R.id.consult_card_prg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230858' for field 'mConsultCardProgress' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This is the progress view that ConsultCardView.bind later hands the model to.
    target.mConsultCardProgress = (ConsultCardProgressBar) view;
    view = finder.findById(source, R.id.img_consult_card_drag);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230854' for field 'mImgConsultCardDrag' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored without a cast because the field is declared as View.
    target.mImgConsultCardDrag = view;
    view = finder.findById(source, R.id.txt_consult_card_progress_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230867' for field 'mTxtConsultCardProgressPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtConsultCardProgressPerc = (ObraviaTextView) view;
    view = finder.findById(source, R.id.consult_card_progress_perc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230866' for field 'mConsultCardProgressPerc' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This LinearLayout and the minimise container below are the views whose visibility bind
    // changes.
    target.mConsultCardProgressPerc = (LinearLayout) view;
    view = finder.findById(source, R.id.consult_card_minimize_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230856' for field 'mConsultCardMinimizeContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConsultCardMinimizeContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.img_consult_card_drag_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230855' for field 'mImgConsultCardDragImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgConsultCardDragImage = view;
  }

  /**
   * After reset, bind cannot be used until inject runs again, because bind dereferences these
   * fields.
   */
  public static void reset(ConsultCardView target) {
    target.mTxtCardTitle = null;
    target.mTxtCardDescription = null;
    target.mTxtCardUsage = null;
    target.mTxtCardDate = null;
    target.mConsultCardProgress = null;
    target.mImgConsultCardDrag = null;
    target.mTxtConsultCardProgressPerc = null;
    target.mConsultCardProgressPerc = null;
    target.mConsultCardMinimizeContainer = null;
    target.mImgConsultCardDragImage = null;
  }
}
