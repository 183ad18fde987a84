/*
 * Binds the seven child views of an InvoiceOtherHeaderView to its package-private fields, and
 * clears them again. inject looks up each id through the finder in source and stops with an
 * IllegalStateException at the first missing view. Otherwise it casts the view to the field's
 * declared type and stores it. reset sets the same seven fields back to null. Both methods cover
 * the same fields as the @InjectView annotations in InvoiceOtherHeaderView, so a field added on
 * one side only is left unbound or uncleared.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class InvoiceOtherHeaderView$$ViewInjector
{
	/**
	 * Steps run in field order and reuse the one local view. If a view is missing, the fields
	 * before it stay set and the ones after it stay untouched. A view of the wrong class fails at
	 * its cast with a ClassCastException instead of the message below.
	 */
	public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceOtherHeaderView target, Object source)
	{
		View view;
		view = finder.findById(source, R.id.invoice_variable);
		// The message names the target field, so the layout that lacks the id can be traced from
		// the exception.
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230891" + "' for field 'mInvoiceVariable' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mInvoiceVariable = (com.base.consult.module.view.InvoiceHeaderVariableView) view;

		view = finder.findById(source, R.id.img_contact);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230904" + "' for field 'mImgContact' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mImgContact = (android.widget.ImageView) view;

		view = finder.findById(source, R.id.txt_name);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230905" + "' for field 'mTxtName' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtName = (com.obravia.android.core.view.ObraviaTextView) view;

		view = finder.findById(source, R.id.txt_number);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230906" + "' for field 'mTxtNumber' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtNumber = (com.obravia.android.core.view.ObraviaTextView) view;

		view = finder.findById(source, R.id.img_brand);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230907" + "' for field 'mImgBrand' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mImgBrand = (android.widget.ImageView) view;

		view = finder.findById(source, R.id.txt_value);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230893" + "' for field 'mTxtValue' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtValue = (com.obravia.android.core.view.ObraviaTextView) view;

		view = finder.findById(source, R.id.btn_topup_pay_selected_amount);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230894" + "' for field 'mBtnTopupPaySelectedAmount' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mBtnTopupPaySelectedAmount = (com.obravia.android.core.view.ObraviaButton) view;

	}

	/**
	 * Only drops the target's references to its children; the child views themselves are not
	 * changed or detached.
	 */
	public static void reset(com.base.consult.module.view.InvoiceOtherHeaderView target)
	{
		target.mInvoiceVariable = null;
		target.mImgContact = null;
		target.mTxtName = null;
		target.mTxtNumber = null;
		target.mImgBrand = null;
		target.mTxtValue = null;
		target.mBtnTopupPaySelectedAmount = null;

	}
}
