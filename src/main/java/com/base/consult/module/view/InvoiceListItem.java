/*
 * A list row for one invoice. It shows the issue date, the euro amount and a "new" label, plus a
 * button that either opens the downloaded PDF or starts its download. Dependencies are injected in
 * the two attribute constructors through the application controller, and views are looked up in
 * onFinishInflate. bind stores the invoice that the click handler reads later. The button and the
 * progress bar are switched by the invoice's state, which is read from the model with the context
 * each time.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;

import java.util.Locale;

import javax.inject.Inject;

/**
 * List item bindable view for the invoice list.
 */
public class InvoiceListItem extends LinearLayout implements IBindableView<Invoice> {

	/* Constants. */
	private static final String TAG = "base_invoice_listitem";

	/* Members declaration. */
	private Invoice mCurrentModel;

	/* Views declaration. */
	@InjectView(R.id.txt_invoice_listitem_value)
	ObraviaTextView mTxtInvoiceListitemValue;

	@InjectView(R.id.txt_invoice_listitem_date)
	ObraviaTextView mTxtInvoiceListitemDate;

	@InjectView(R.id.img_invoice_pdf)
	ImageView mImgInvoicePdf;

	@InjectView(R.id.prg_invoice_download)
	ProgressBar mPrgInvoiceDownload;

	@InjectView(R.id.txt_invoice_listitem_new)
	ObraviaTextView mTxtInvoiceListitemNew;

	/* Dependencies declaration. */
	@Inject
	RouteManager mRouteManager;

	@Inject
	protected InvoiceViewmodel mInvoiceViewmodel;

	/**
	 * Constructor.
	 */
	public InvoiceListItem(Context context) {
		super(context);
	}

	/**
	 * Constructor.
	 */
	public InvoiceListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Injection runs here, before inflation finishes, so mRouteManager and mInvoiceViewmodel
		// are set by the time the click listener can fire.
		init();
	}

	/**
	 * Constructor.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public InvoiceListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Init dependency injection.
	 */
	private void init() {
		((ApplicationController) getContext().getApplicationContext()).inject(this);
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// The children exist only after inflation, so view injection has to happen here;
		// loadListener then relies on mImgInvoicePdf being set.
		super.onFinishInflate();

		/* ButterKnife view injections. */
		ButterKnife.inject(this);

		/* Initialize listener. */
		loadListener();
	}

	/* (non-Javadoc)
	 * Initialize the listener.
	 */
	private void loadListener() {
		/* Open the downloaded invoice or start its download on button click. */
		mImgInvoicePdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This expects bind to have run, because mCurrentModel is only set there.
				if (mCurrentModel.getState(getContext()) == Invoice.InvoiceState.DOWNLOADED) {
					// The context is cast to ConsultActivity, so the row must be hosted in that
					// activity.
					mRouteManager.navigate(((ConsultActivity) getContext()), mInvoiceViewmodel.getOpenDetailUri(mCurrentModel.getDocumentId(), mCurrentModel.getInvoiceNumber()));
				}
				else {
					// After the start call, the button is redrawn from whatever state the model
					// reports now, for example the progress bar if it reads DOWNLOADING.
					mInvoiceViewmodel.startAsyncDownloadFor(((ConsultActivity) getContext()), mCurrentModel);
					updateDownloadButtonState(mCurrentModel);
				}
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.obravia.android.core.view.IBindableView#bind(java.lang.Object)
	 */
	@Override
	public void bind(Invoice model) {
		mCurrentModel = model;

		/* Bind date and value. */
		mTxtInvoiceListitemDate.setText(model.getIssueDate(), ObraviaTextView.BehaviorOnEmpty.GONE);
		// The German locale uses a comma as the decimal separator, so an amount of 12.5 shows as
		// "€ 12,50".
		mTxtInvoiceListitemValue.setText("\u20ac " + String.format(Locale.GERMAN, "%.2f", model.getAmount()), ObraviaTextView.BehaviorOnEmpty.GONE);

		/* Bind button. */
		updateDownloadButtonState(model);

		/* Show/hide "new" label. */
		if (model.isNew()) {
			mTxtInvoiceListitemNew.setVisibility(View.VISIBLE);
		}
		else {
			mTxtInvoiceListitemNew.setVisibility(View.GONE);
		}
	}

	/**
	 * Adjust the display of the button according to the state of the invoice.
	 * 
	 * @param model
	 */
	private void updateDownloadButtonState(Invoice model) {
		// DOWNLOADING swaps visibility only and keeps the image resource; any other state falls to
		// default and leaves both views as they were.
		switch (model.getState(getContext())) {
			case NOT_DOWNLOADED:
				mImgInvoicePdf.setImageResource(R.drawable.ic_invoice_download_selector);
				mPrgInvoiceDownload.setVisibility(GONE);
				mImgInvoicePdf.setVisibility(VISIBLE);
				break;

			case DOWNLOADED:
				mImgInvoicePdf.setImageResource(R.drawable.btn_open_selector);
				mPrgInvoiceDownload.setVisibility(GONE);
				mImgInvoicePdf.setVisibility(VISIBLE);
				break;

			case DOWNLOADING:
				mPrgInvoiceDownload.setVisibility(VISIBLE);
				mImgInvoicePdf.setVisibility(GONE);
				break;

			default:
				break;
		}
	}
}
