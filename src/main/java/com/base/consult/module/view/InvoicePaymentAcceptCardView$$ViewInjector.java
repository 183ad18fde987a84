/*
 * Binds the six child views of an InvoicePaymentAcceptCardView to its fields, and clears them
 * again. inject fetches each id from source through the finder, throws an IllegalStateException
 * naming the field at the first missing view, and casts the view to the field's type. The layout
 * must therefore use a LinearLayout for card_front and a FrameLayout for card_back. The accept
 * button is cast only to View, so any view class fits there. reset nulls the same six fields.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class InvoicePaymentAcceptCardView$$ViewInjector
{
	/**
	 * Fields are set in order; a missing view leaves the earlier ones set and the later ones
	 * untouched.
	 */
	public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoicePaymentAcceptCardView target, Object source)
	{
		View view;
		view = finder.findById(source, R.id.txt_card_title);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230821" + "' for field 'mTxtCardTitle' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtCardTitle = (com.obravia.android.core.view.ObraviaTextView) view;

		view = finder.findById(source, R.id.txt_card_content);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230838" + "' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtCardContent = (com.obravia.android.core.view.ObraviaTextView) view;

		view = finder.findById(source, R.id.btn_accept_card_pref_payment);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230841" + "' for field 'mBtnAcceptCardPrefPayment' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mBtnAcceptCardPrefPayment = (android.view.View) view;

		view = finder.findById(source, R.id.card_front);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230829" + "' for field 'mCardFront' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mCardFront = (android.widget.LinearLayout) view;

		view = finder.findById(source, R.id.card_back);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230831" + "' for field 'mCardBack' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mCardBack = (android.widget.FrameLayout) view;

		view = finder.findById(source, R.id.img_payment_type);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230840" + "' for field 'mImgPaymentType' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mImgPaymentType = (android.widget.ImageView) view;

	}

	/**
	 * Only clears the target's references; the views themselves are left as they are.
	 */
	public static void reset(com.base.consult.module.view.InvoicePaymentAcceptCardView target)
	{
		target.mTxtCardTitle = null;
		target.mTxtCardContent = null;
		target.mBtnAcceptCardPrefPayment = null;
		target.mCardFront = null;
		target.mCardBack = null;
		target.mImgPaymentType = null;

	}
}
