/*
 * Card for a new invoice. bind fills a string template with the invoice amount and due date, both
 * in a bold font, and the open button navigates to the invoice list. RouteManager is injected in
 * the attribute constructors. The two views are looked up in onFinishInflate before the click
 * listener is wired.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoiceNewCardData;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

/**
 * Bindable view for {@link InvoiceNewCard} cards.
 */
public class InvoiceNewCardView extends CardView implements IBindableView<InvoiceNewCard> {

	/* Views and dependencies declaration. */
	@InjectView(R.id.btn_invoice_open)
	LinearLayout mBtnInvoiceOpen;

	@Inject
	protected RouteManager mRouteManager;

	@InjectView(R.id.txt_card_content)
	ObraviaTextView mTxtCardContent;

	public InvoiceNewCardView(Context context) {
		super(context);
	}

	public InvoiceNewCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public InvoiceNewCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/* (non-Javadoc)
	 * Initialize dependency injection.
	 */
	private void init() {
		((ApplicationController) getContext().getApplicationContext()).inject(this);
	}

	/**
	 * Fills the card content with the amount and due date of the new invoice.
	 */
	@Override
	public void bind(InvoiceNewCard model) {

		/* Get the raw content and the paramters. */
		String content = getContext().getString(R.string.invoice_new_content);
		// When the config is null, the text is not set at all, so the card keeps whatever
		// mTxtCardContent showed before.
		InvoiceNewCardData parsedConfig = model.getParsedConfig();

		if (parsedConfig != null) {
			// The amount goes through Float.valueOf, is formatted by CurrencyUtils and gets the
			// euro sign in front; the resulting string is wrapped in the bold font taken from an
			// integer resource.
			CharSequence amount =
					SpannableStringUtil.createFontString("\u20ac " + CurrencyUtils.formatCurrency(Float.valueOf(parsedConfig.amount)), getContext().getResources().getInteger(R.integer.font_opensans_bold));
			CharSequence date =
					SpannableStringUtil.createFontString(parsedConfig.dueDate, getContext().getResources().getInteger(R.integer.font_opensans_bold));
			// TextUtils.replace swaps each placeholder for its styled text and keeps the spans, so
			// "Pay {{amount}} by {{date}}" becomes the template with a bold amount and a bold date
			// in place.
			mTxtCardContent.setText(TextUtils.replace(content, new String[] { "{{amount}}", "{{date}}" }, new CharSequence[] { amount, date }));
		}
	}

	/* (non-Javadoc)
	 * Load all required listeners.
	 */
	private void loadListeners() {
		mBtnInvoiceOpen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The URI for the invoice list path is built from the application context, while
				// the view's own context is cast to ConsultActivity, so the card must sit in that
				// activity.
				mRouteManager.navigate(((ConsultActivity) getContext()), UriBuilder.Builder(getContext().getApplicationContext()).setPaths(UriConstants.INVOICES_LIST).build());
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		// Views are injected before loadListeners, because that method needs mBtnInvoiceOpen set.
		super.onFinishInflate();

		/* Inject views. */
		ButterKnife.inject(this);

		/* Load listeners. */
		loadListeners();
	}
}
