/*
 * ButterKnife view binder for CoasterGridCell: inject looks up three views by id in the source and
 * stores them in the cell's fields, and reset clears the same fields.
 */
package com.base.consult.view.cards.general.Grid;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * All three fields are optional, so a cell layout without them leaves the fields null.
 */
public class CoasterGridCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CoasterGridCell target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_value);
    // The cast expects txt_value to be a TextView; any other view type under that id throws
    // ClassCastException.
    target.mTxtValue = (TextView) view;
    view = finder.findById(source, R.id.txt_promotion);
    target.mTxtPromotion = (TextView) view;
    view = finder.findById(source, R.id.divider_left);
    target.mDividerLeft = view;
  }

  /**
   * Drops the view references so the cell no longer holds views that have been released.
   */
  public static void reset(CoasterGridCell target) {
    target.mTxtValue = null;
    target.mTxtPromotion = null;
    target.mDividerLeft = null;
  }
}
