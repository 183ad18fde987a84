/*
 * Wires the views of a top-up payment acceptance card into that card's fields and clears them
 * again. inject looks up seven layout ids in a fixed order through the given finder on the source
 * object. Each view found goes into the matching package-visible field of the target, cast to that
 * field's type. A missing id stops injection with an IllegalStateException that names the field,
 * leaving earlier fields set and later ones untouched. reset nulls the same seven fields.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class TopupPaymentAcceptCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.TopupPaymentAcceptCardView target, Object source) {
    // One local is reused for every lookup, and each result is checked for null before its cast,
    // so a view of the wrong type fails with a ClassCastException, not the missing-view message.
    View view;
    view = finder.findById(source, R.id.txt_card_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230821' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardTitle = (ObraviaTextView) view;
    view = finder.findById(source, R.id.txt_card_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230838' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardContent = (ObraviaTextView) view;
    view = finder.findById(source, R.id.btn_accept_card_pref_payment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230841' for field 'mBtnAcceptCardPrefPayment' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Assigned without a cast because the field is declared as a plain View, so any view type
    // under this id is accepted.
    target.mBtnAcceptCardPrefPayment = view;
    view = finder.findById(source, R.id.card_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230829' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardFront = (LinearLayout) view;
    view = finder.findById(source, R.id.card_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230831' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardBack = (FrameLayout) view;
    view = finder.findById(source, R.id.btn_accept_card_repeat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230913' for field 'mBtnAcceptCardRepeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnAcceptCardRepeat = (LinearLayout) view;
    view = finder.findById(source, R.id.img_payment_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230840' for field 'mImgPaymentType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgPaymentType = (ImageView) view;
  }

  /**
   * Takes no finder or source and only clears the fields that inject set, so the target stops
   * holding references to those views.
   */
  public static void reset(com.base.consult.module.view.TopupPaymentAcceptCardView target) {
    target.mTxtCardTitle = null;
    target.mTxtCardContent = null;
    target.mBtnAcceptCardPrefPayment = null;
    target.mCardFront = null;
    target.mCardBack = null;
    target.mBtnAcceptCardRepeat = null;
    target.mImgPaymentType = null;
  }
}
