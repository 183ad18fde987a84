/*
 * Binds the five child views of a FeedExpireCardview to its fields by resource id, and clears them
 * again. inject looks up each id through the given ButterKnife finder in a fixed order and stops
 * with an IllegalStateException at the first id that is missing. Otherwise it casts the view to
 * the field's declared type. reset sets the same five fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

public class FeedExpireCardview$$ViewInjector {
  /**
   * FeedExpireCardview passes itself as source through ButterKnife.inject(this), so every id must
   * exist among its inflated children. Fields assigned before a failing lookup keep their values.
   */
  public static void inject(ButterKnife.Finder finder, final FeedExpireCardview target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230868' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMessage = (ObraviaTextView) view;
    view = finder.findById(source, R.id.front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230820' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFront = (CoasterBottomGrid) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230828' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view with this id that is not a TopupHeaderVariableView causes a ClassCastException here,
    // and the same applies to each cast in this method.
    target.mBack = (TopupHeaderVariableView) view;
    view = finder.findById(source, R.id.flip_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230870' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlipContainer = (FrameLayout) view;
    view = finder.findById(source, R.id.btn_go_to_topup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230869' for field 'mBtnGoToTopup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnGoToTopup = (LinearLayout) view;
  }

  /**
   * Only the five injected fields are cleared; the card's other state is left as it is.
   */
  public static void reset(FeedExpireCardview target) {
    target.mTxtMessage = null;
    target.mFront = null;
    target.mBack = null;
    target.mFlipContainer = null;
    target.mBtnGoToTopup = null;
  }
}
