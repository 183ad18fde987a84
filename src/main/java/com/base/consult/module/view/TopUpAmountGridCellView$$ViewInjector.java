/*
 * Binds the value and promotion text views of a TopUpAmountGridCellView, after
 * CoasterGridCell$$ViewInjector has bound the parent cell's fields. A missing id throws an
 * IllegalStateException naming its field. reset clears the parent's fields first and then these
 * two.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterGridCell$$ViewInjector;

public class TopUpAmountGridCellView$$ViewInjector
{
  /**
   * The parent's views are bound first, so a missing parent id stops the call before these two
   * lookups.
   */
  public static void inject(ButterKnife.Finder finder, TopUpAmountGridCellView target, Object source)
  {
    CoasterGridCell$$ViewInjector.inject(finder, target, source);
    View view;

    view = finder.findById(source, R.id.txt_value);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_value + "' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtValue = (ObraviaTextView) view;

    view = finder.findById(source, R.id.txt_promotion);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_promotion + "' for field 'mTxtPromotion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtPromotion = (ObraviaTextView) view;
  }

  public static void reset(TopUpAmountGridCellView target)
  {
    CoasterGridCell$$ViewInjector.reset(target);
    target.mTxtValue = null;
    target.mTxtPromotion = null;
  }
}
