/*
 * Binds the six child views of an InvoiceThirdPartyPaymentAcceptCardView to its fields, and clears
 * them again. inject looks up each id in source through the given finder. It stops with an
 * IllegalStateException at the first id it cannot find, and otherwise casts each found view to its
 * field's type. reset sets all six fields back to null.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class InvoiceThirdPartyPaymentAcceptCardView$$ViewInjector
{
  /**
   * The lookups run in a fixed order, so when several ids are absent the exception names the first
   * one in this order. Fields assigned before that point keep their views. A view that is found
   * but has another class fails at its cast with a ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, InvoiceThirdPartyPaymentAcceptCardView target, Object source)
  {
    View view;

    view = finder.findById(source, R.id.txt_card_title);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_card_title + "' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardTitle = (ObraviaTextView) view;

    view = finder.findById(source, R.id.txt_card_content);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.txt_card_content + "' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTxtCardContent = (ObraviaTextView) view;

    view = finder.findById(source, R.id.btn_accept_card_pref_payment);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.btn_accept_card_pref_payment + "' for field 'mBtnAcceptCardPrefPayment' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The accept button field is a plain View, so a view of any class with this id fits here.
    target.mBtnAcceptCardPrefPayment = view;

    view = finder.findById(source, R.id.card_front);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.card_front + "' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardFront = (LinearLayout) view;

    view = finder.findById(source, R.id.card_back);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.card_back + "' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCardBack = (FrameLayout) view;

    view = finder.findById(source, R.id.img_payment_type);
    if (view == null)
    {
      throw new IllegalStateException("Required view with id '" + R.id.img_payment_type + "' for field 'mImgPaymentType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImgPaymentType = (ImageView) view;
  }

  /**
   * The card's click handler and bind read these fields, so inject must run again before either is
   * used.
   */
  public static void reset(InvoiceThirdPartyPaymentAcceptCardView target)
  {
    target.mTxtCardTitle = null;
    target.mTxtCardContent = null;
    target.mBtnAcceptCardPrefPayment = null;
    target.mCardFront = null;
    target.mCardBack = null;
    target.mImgPaymentType = null;
  }
}
