/*
 * Puts the four child views of a TopupHeader onto its fields by resource id: the message text, the
 * front grid, the back amount picker and the flip container. reset clears them. The first id that
 * is not found throws IllegalStateException, and the fields after it stay unset.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class TopupHeader$$ViewInjector {
  /**
   * Each found view is cast to the field's declared class, so a mismatched layout fails here with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupHeader target, Object source) {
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
  }

  /**
   * Clears the four fields only; listeners set on these children remain.
   */
  public static void reset(com.base.consult.module.view.TopupHeader target) {
    target.mTxtMessage = null;
    target.mFront = null;
    target.mBack = null;
    target.mFlipContainer = null;
  }
}
