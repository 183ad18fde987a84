/*
 * Binds the seven view fields of a RegisterUserCard to views looked up by id in a source object,
 * and clears them again. inject asks the ButterKnife finder for each id in turn, stops with an
 * exception at the first id it cannot find, and casts each view to the type of the field it fills.
 * reset sets the same seven fields back to null so the card stops referring to those views.
 */
package com.base.consult.view.cards.register;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class RegisterUserCard$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing id, so any fields already bound
   * stay set when the exception is thrown. If the layout uses a different view class for an id,
   * the cast to the field type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.base.consult.view.cards.register.RegisterUserCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.progress);
    // A null result means the id is absent from source. The message names both the numeric id and
    // the field, so the layout that lacks it can be found.
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230834" + "' for field 'mProgress' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mProgress is declared as a plain View, so it is the only field assigned without a cast.
    target.mProgress = view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230828" + "' for field 'mBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBack = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.txt_login_pass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230835" + "' for field 'mTxtLoginPass' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtLoginPass = (com.obravia.android.core.view.ObraviaEditText) view;
    view = finder.findById(source, R.id.btn_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230837" + "' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnContinue = (com.obravia.android.core.view.ObraviaButton) view;
    view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230829" + "' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardFront = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.mask_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230833" + "' for field 'mMaskProgress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMaskProgress = (com.obravia.android.graphics.view.MaskableLayout) view;
    view = finder.findById(source, R.id.txt_login_pass_confirm);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131230836" + "' for field 'mTxtLoginPassConfirm' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtLoginPassConfirm = (com.obravia.android.core.view.ObraviaEditText) view;
  }

  /**
   * Nulls exactly the fields that inject sets. A field added to one of these methods has to be
   * added to the other as well.
   */
  public static void reset(com.base.consult.view.cards.register.RegisterUserCard target) {
    target.mProgress = null;
    target.mBack = null;
    target.mTxtLoginPass = null;
    target.mBtnContinue = null;
    target.mCardFront = null;
    target.mMaskProgress = null;
    target.mTxtLoginPassConfirm = null;
  }
}
