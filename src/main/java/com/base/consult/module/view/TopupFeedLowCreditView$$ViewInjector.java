/*
 * Puts the five child views of a TopupFeedLowCreditView onto its fields by resource id: the
 * message text, the front grid, the back amount picker, the flip container and the go-to-top-up
 * button. reset clears them again. Lookups run in field order. The first missing id throws
 * IllegalStateException, and the fields after it stay unset.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class TopupFeedLowCreditView$$ViewInjector {
  /**
   * mFront and mBack are cast to the concrete grid and picker classes. A layout that puts another
   * view class under those ids fails here with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupFeedLowCreditView target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230868' for field 'mTxtMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtMessage = (com.obravia.android.core.view.ObraviaTextView) view;
    view = finder.findById(source, R.id.front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230820' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFront = (com.base.consult.view.cards.general.Grid.CoasterBottomGrid) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230828' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (com.base.consult.module.view.TopupHeaderVariableView) view;
    view = finder.findById(source, R.id.flip_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230870' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlipContainer = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.btn_go_to_topup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230869' for field 'mBtnGoToTopup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnGoToTopup = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls the five fields only. The click and amount listeners that the view installed on these
   * children stay attached.
   */
  public static void reset(com.base.consult.module.view.TopupFeedLowCreditView target) {
    target.mTxtMessage = null;
    target.mFront = null;
    target.mBack = null;
    target.mFlipContainer = null;
    target.mBtnGoToTopup = null;
  }
}
