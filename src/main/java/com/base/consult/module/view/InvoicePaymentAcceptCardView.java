/*
 * Feed card shown after an invoice payment that offers to make the payment type used the preferred
 * one. The constructors that take attrs inject FeedViewModel and PaymentManager through the
 * ApplicationController. onFinishInflate binds the child views and attaches the click listener.
 * bind fills the text from the model's parsed config and chooses the face and button visibility. A
 * click stores the model's payment type as preferred, flips the card, sets the model's state to 1
 * and passes it to the feed view model, so a later bind of that model shows the back.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

public class InvoicePaymentAcceptCardView extends FlipableCard implements IBindableView<InvoicePaymentAcceptedCard> {

	@InjectView(R.id.txt_card_title)
	ObraviaTextView mTxtCardTitle;
	@InjectView(R.id.txt_card_content)
	ObraviaTextView mTxtCardContent;
	@InjectView(R.id.btn_accept_card_pref_payment)
	View mBtnAcceptCardPrefPayment;
	@InjectView(R.id.card_front)
	LinearLayout mCardFront;
	@InjectView(R.id.card_back)
	FrameLayout mCardBack;
	@InjectView(R.id.img_payment_type)
	ImageView mImgPaymentType;
	
	/**
	 * Filled by the inject call in init, which only the constructors taking attrs run.
	 */
	@Inject
	protected FeedViewModel mFeedViewmodel;
	@Inject
	protected PaymentManager mPaymentManager;
	
	/**
	 * Set in bind and read by the click handler, so bind must run before the button is pressed.
	 */
	private InvoicePaymentAcceptedCard mModel;
	
	public InvoicePaymentAcceptCardView(Context context) {
		super(context);
	}

	public InvoicePaymentAcceptCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public InvoicePaymentAcceptCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		((ApplicationController)getContext().getApplicationContext()).inject(this);
	}

	@Override
	public View getFront() {
		return mCardFront;
	}

	/**
	 * The front and back returned here are the two faces FlipableCard switches between in flip.
	 */
	@Override
	public View getBack() {
		return mCardBack;
	}

	@Override
	public boolean onBackPressed() {
		// Reports the back press as not handled by this card.
		return false;
	}
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		ButterKnife.inject(this);
		
		// Must follow ButterKnife.inject, because the listener is set on the injected button.
		loadListeners();
	}
	
	private void loadListeners()
	{
		mBtnAcceptCardPrefPayment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				mPaymentManager.getPreferredPaymentMethod();
				// Without a config or a known payment type there is nothing to store, and the card
				// stays as it is.
				if (mModel.getParsedConfig() == null || mPaymentManager.getPaymentTypeFromName(mModel.getParsedConfig().paymentType) == null)
				{
					return;
				}
				mPaymentManager.setPreferredPaymentMethod(mPaymentManager.getPaymentTypeFromName(mModel.getParsedConfig().paymentType));
			
				// The state is saved to the model after the flip. That way the feed sees state 1
				// in updateCard, and a rebind keeps the back face instead of flipping back to the
				// front.
				flip(InvoicePaymentAcceptCardView.this);
				
				// 1: card is closed and shows its back
				mModel.setState(1);
				mFeedViewmodel.updateCard(mModel);
			}
		});
	}

	@Override
	public void bind(InvoicePaymentAcceptedCard model)
	{
		mModel = model;
		
		// With a null config nothing is touched, so a reused view keeps the text and visibility
		// from its last card.
		if (model.getParsedConfig() != null)
		{
			// The formatted amount gets a euro sign and a space in front of it, and is set in the
			// bold font whose id is read from the integer resources.
			Spannable amount = SpannableStringUtil.createFontString("\u20ac " + CurrencyUtils.formatCurrency((model.getParsedConfig().amount)),  getContext().getResources().getInteger(R.integer.font_opensans_bold));
			
			
			// Swaps the {{amount}} placeholder in the string resource for the styled amount,
			// keeping its font span.
			mTxtCardContent.setText(TextUtils.replace(getContext().getString(R.string.pay_invoice_payment_accepted_content), new String[] { "{{amount}}" }, new CharSequence[] { amount }));
			
			// State 1 shows the back, any other state the front, so a reused view does not keep
			// the face of its last card.
			if (model.getState() == 1)
			{
				mCardFront.setVisibility(View.GONE);
				mCardBack.setVisibility(View.VISIBLE);
			} else
			{
				mCardFront.setVisibility(View.VISIBLE);
				mCardBack.setVisibility(View.GONE);
			}
			
			// Null when the config names no known type. The icon then keeps whatever image it had
			// before, while the branch below still shows it.
			PaymentType previousPaymentType = mPaymentManager.getPaymentTypeFromName(model.getParsedConfig().paymentType);
			
			if (previousPaymentType != null)	{
				mImgPaymentType.setImageResource(previousPaymentType.getImageResourceId());
			}
			
			PaymentType preferredPaymentType = mPaymentManager.getPreferredPaymentMethod();
			// Button and icon hide only when both types exist and their names match. For example,
			// if the card's type and the preferred type are both the same name, they hide. If the
			// preferred type is null or differs, they are shown so the user can accept.
			if (preferredPaymentType != null && previousPaymentType != null
					&& previousPaymentType.getName().equals(preferredPaymentType.getName()))
			{
				mBtnAcceptCardPrefPayment.setVisibility(View.GONE);
				mImgPaymentType.setVisibility(View.GONE);
			}else
			{
				mBtnAcceptCardPrefPayment.setVisibility(View.VISIBLE);
				mImgPaymentType.setVisibility(View.VISIBLE);
			}
		}
		
	}

}
