/*
 * Binds the open button and the content text of InvoiceNewCardView by id through the ButterKnife
 * finder. It throws IllegalStateException at the first view it cannot find, and reset clears both
 * fields.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class InvoiceNewCardView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final InvoiceNewCardView target, Object source) {
		View view;
		view = finder.findById(source, R.id.btn_invoice_open);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230839' for field 'mBtnInvoiceOpen' was not found. If this view is optional add '@Optional' annotation.");
		}
		// Only the cast checks the type, so a view of another class under this id throws
		// ClassCastException.
		target.mBtnInvoiceOpen = (LinearLayout) view;
		view = finder.findById(source, R.id.txt_card_content);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230838' for field 'mTxtCardContent' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtCardContent = (ObraviaTextView) view;
	}

	public static void reset(InvoiceNewCardView target) {
		target.mBtnInvoiceOpen = null;
		target.mTxtCardContent = null;
	}
}
