/*
 * Binds the three child views of an InvoiceSelectOtherHeader, and nulls them again in reset. Each
 * lookup throws an IllegalStateException naming the field at the first missing id, so a layout
 * lacking one of these views cannot be inflated into this header. Views of another class fail at
 * the cast instead.
 */
package com.base.consult.module.view;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class InvoiceSelectOtherHeader$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.base.consult.module.view.InvoiceSelectOtherHeader target, Object source)
	{
		View view;
		view = finder.findById(source, R.id.txt_phonenumber);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230901" + "' for field 'mTxtPhonenumber' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtPhonenumber = (com.obravia.android.core.view.ObraviaEditText) view;

		view = finder.findById(source, R.id.img_search);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230902" + "' for field 'mImgSearch' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mImgSearch = (android.widget.ImageView) view;

		view = finder.findById(source, R.id.btn_continue);
		if (view == null)
		{
			throw new java.lang.IllegalStateException("Required view with id '" + "2131230837" + "' for field 'mBtnContinue' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mBtnContinue = (com.obravia.android.core.view.ObraviaButton) view;

	}

	/**
	 * Only clears the references; the views are left unchanged.
	 */
	public static void reset(com.base.consult.module.view.InvoiceSelectOtherHeader target)
	{
		target.mTxtPhonenumber = null;
		target.mImgSearch = null;
		target.mBtnContinue = null;

	}
}
