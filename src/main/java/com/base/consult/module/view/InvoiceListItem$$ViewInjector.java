/*
 * Binds the five view fields of InvoiceListItem by finding each id in the given source through the
 * ButterKnife finder, and reset clears them again. Every lookup is required. When an id is not
 * found, IllegalStateException is thrown at that point. Fields bound before it stay set and the
 * ones after it stay untouched.
 */
package com.base.consult.module.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;

public class InvoiceListItem$$ViewInjector {
	/**
	 * For a view that calls ButterKnife.inject(this), the source is that view itself, so the ids
	 * are searched among its children.
	 */
	public static void inject(ButterKnife.Finder finder, final InvoiceListItem target, Object source) {
		View view;
		view = finder.findById(source, R.id.txt_invoice_listitem_value);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230896' for field 'mTxtInvoiceListitemValue' was not found. If this view is optional add '@Optional' annotation.");
		}
		// Only the cast checks the type, so a view of another class under this id fails here with
		// ClassCastException.
		target.mTxtInvoiceListitemValue = (ObraviaTextView) view;
		view = finder.findById(source, R.id.txt_invoice_listitem_date);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230898' for field 'mTxtInvoiceListitemDate' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtInvoiceListitemDate = (ObraviaTextView) view;
		view = finder.findById(source, R.id.img_invoice_pdf);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230899' for field 'mImgInvoicePdf' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mImgInvoicePdf = (ImageView) view;
		view = finder.findById(source, R.id.prg_invoice_download);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230900' for field 'mPrgInvoiceDownload' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mPrgInvoiceDownload = (ProgressBar) view;
		view = finder.findById(source, R.id.txt_invoice_listitem_new);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230897' for field 'mTxtInvoiceListitemNew' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTxtInvoiceListitemNew = (ObraviaTextView) view;
	}

	/**
	 * Clears all five references. Any code that touches these fields afterwards needs inject to
	 * have run again first.
	 */
	public static void reset(InvoiceListItem target) {
		target.mTxtInvoiceListitemValue = null;
		target.mTxtInvoiceListitemDate = null;
		target.mImgInvoicePdf = null;
		target.mPrgInvoiceDownload = null;
		target.mTxtInvoiceListitemNew = null;
	}
}
