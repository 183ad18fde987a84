/*
 * Binds the eight required child views of a TopupOtherHeaderView to its fields: the contact image,
 * name, number and brand logo, the front grid, a pay button, the back view and the flip container.
 * inject looks up each id in source through the finder, casts the view to the field's type, and
 * throws IllegalStateException at the first id that is missing, so fields bound before that point
 * stay set. reset sets the same eight fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;

public class TopupOtherHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupOtherHeaderView target, Object source) {
    View view;
    // Lookups run in field order; a missing id stops the rest from being bound.
    view = finder.findById(source, R.id.img_contact);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230904' for field 'mImgContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgContact = (ImageView) view;
    view = finder.findById(source, R.id.txt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230905' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtName = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230906' for field 'mTxtNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtNumber = (ObraviaTextView) view;
    view = finder.findById(source, R.id.img_brand);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230907' for field 'mImgBrand' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgBrand = (ImageView) view;
    view = finder.findById(source, R.id.front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230820' for field 'mFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFront = (CoasterBottomGrid) view;
    // TopupHeaderVariableView, bound below as mBack, also looks up this id among its own children,
    // so the tree can hold more than one view with it; which one is returned here depends on the
    // order in which the finder searches the tree.
    view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230894' for field 'mBtnTopupPaySelectedAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnTopupPaySelectedAmount = (ObraviaButton) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230828' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast requires the back view in the layout to be a TopupHeaderVariableView, which binds
    // its own children when it finishes inflating.
    target.mBack = (com.base.consult.module.view.TopupHeaderVariableView) view;
    view = finder.findById(source, R.id.flip_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230870' for field 'mFlipContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlipContainer = (FrameLayout) view;
  }

  /**
   * Clears only this class's references; the back view's own fields are reset separately.
   */
  public static void reset(com.base.consult.module.view.TopupOtherHeaderView target) {
    target.mImgContact = null;
    target.mTxtName = null;
    target.mTxtNumber = null;
    target.mImgBrand = null;
    target.mFront = null;
    target.mBtnTopupPaySelectedAmount = null;
    target.mBack = null;
    target.mFlipContainer = null;
  }
}
