/*
 * Shows a flippable feed card for an accepted top-up payment and lets the user make that payment's
 * type the preferred one. The AttributeSet constructors fill the injected managers from the
 * ApplicationController. onFinishInflate binds the views and then sets the two listeners. bind
 * fills the message and chooses which face and which controls show, from the model's state and the
 * payment manager's preference. Accepting stores the preference, flips the card, sets the model's
 * state to 1 and hands the model to the feed view model, so later binds show the back. The repeat
 * button routes to the payment URI in the metadata.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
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
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.LookupResult;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.Utils.PhoneNumberFormatter;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopupThirdPartyPaymentAcceptCardView extends FlipableCard implements IBindableView<TopupThirdPartyPaymentAcceptedCard>{


    @InjectView(R.id.txt_card_title) ObraviaTextView mTxtCardTitle;
    @InjectView(R.id.txt_card_content) ObraviaTextView mTxtCardContent;
    @InjectView(R.id.btn_accept_card_pref_payment) View mBtnAcceptCardPrefPayment;

    @InjectView(R.id.card_front) LinearLayout mCardFront;
    @InjectView(R.id.card_back) FrameLayout mCardBack;
    @InjectView(R.id.btn_accept_card_repeat) LinearLayout mBtnAcceptCardRepeat;

    @InjectView(R.id.img_payment_type) ImageView mImgPaymentType;
    /**
     * Set by bind and read by both listeners without a null check, so bind must run before either
     * button is clicked.
     */
    private TopupThirdPartyPaymentAcceptedCard mModel;

    /**
     * These four are filled only by init, which the constructors taking an AttributeSet call.
     */
    @Inject protected PaymentManager mPaymentManager;
    @Inject protected RouteManager mRouteManager;
    @Inject protected FeedViewModel mFeedViewmodel;
    @Inject protected UserViewModel mUserViewmodel;


    public TopupThirdPartyPaymentAcceptCardView(Context context) {
        super(context);
    }

    public TopupThirdPartyPaymentAcceptCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupThirdPartyPaymentAcceptCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Fails with ClassCastException if the application context is not an ApplicationController.
     */
    private void init() {
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    /**
     * Returns null until onFinishInflate has injected the views; the same holds for getBack.
     */
    @Override
    public View getFront() {
        return mCardFront;
    }

    @Override
    public View getBack() {
        return mCardBack;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before loadListeners, which dereferences the button fields set here.
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners() {
        mBtnAcceptCardPrefPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                mPaymentManager.getPreferredPaymentMethod();

                // Without metadata or a known payment type there is nothing to store, and the card
                // stays as it is.
                if (mModel.getmMetaData() == null || mPaymentManager.getPaymentTypeFromName(mModel.getmMetaData().paymentType) == null) {
                    return;
                }

                // The type is looked up by name a second time, now known to be non-null from the
                // check above.
                mPaymentManager.setPreferredPaymentMethod(mPaymentManager.getPaymentTypeFromName(mModel.getmMetaData().paymentType));
                flip(TopupThirdPartyPaymentAcceptCardView.this);

                // State 1 is the value bind tests to show the back, so a later bind of this model
                // keeps the flipped face.
                mModel.setState(1);
                mFeedViewmodel.updateCard(mModel);
            }
        });

        mBtnAcceptCardRepeat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultActivity act = getConsultActivity();
                // Without an activity, metadata or a payment URI the click does nothing.
                if(act != null && mModel.getmMetaData() != null && mModel.getmMetaData().mPaymentUri != null){
                    mRouteManager.navigate(act, Uri.parse(mModel.getmMetaData().mPaymentUri));
                }
            }
        });
    }


    @Override
    public void bind(TopupThirdPartyPaymentAcceptedCard model) {
        // Stored before the metadata check, so the listeners act on this model even when it has no
        // metadata.
        mModel = model;

        // Without metadata nothing else changes, so a reused view keeps the text and visibility of
        // its previous bind.
        if (model.getmMetaData() != null) {

            // If the top-up went to the user's own number, the message names only the amount;
            // otherwise it names both the amount and the recipient.
            if (model.getmMetaData().msisdn
                    .equalsIgnoreCase(mUserViewmodel.getUser().getPhoneNumber())) {
                // The amount gets a euro sign and a space, so a formatted amount X shows as "€ X"
                // in the bold font that the integer resource selects.
                Spannable boldAmount = SpannableStringUtil
                        .createFontString(
                                "\u20AC "
                                        + CurrencyUtils.formatCurrency(model.getmMetaData().amount),
                                getContext().getResources().getInteger(
                                        R.integer.font_opensans_bold));

                // TextUtils.replace swaps the {{amount}} placeholder in the resource string for
                // the spannable, keeping its font span.
                mTxtCardContent.setText(TextUtils.replace(
                        getContext().getString(R.string.topup_accept_card_message),
                        new String[]{"{{amount}}"}, new CharSequence[]{boldAmount}));
            } else {
                Spannable boldAmount = SpannableStringUtil
                        .createFontString(
                                "\u20AC "
                                        + CurrencyUtils.formatCurrency(model.getmMetaData().amount),
                                getContext().getResources().getInteger(
                                        R.integer.font_opensans_bold));
                // This shows the contact's name when a lookup matches, and the raw msisdn
                // otherwise.
                Spannable boldMsisdn = SpannableStringUtil
                        .createFontString(getNameForMsisdn(model.getmMetaData().msisdn),
                                getContext().getResources().getInteger(
                                        R.integer.font_opensans_bold));

                mTxtCardContent.setText(TextUtils.replace(
                        getContext().getString(R.string.topup_other_accepted_content),
                        new String[]{"{{amount}}", "{{msisdn}}"}, new CharSequence[]{boldAmount,
                                boldMsisdn}));
            }


            // State 1 shows the back, other states the front, whatever an earlier bind of a
            // reused view set.
            if (model.getState() == 1) {
                mCardFront.setVisibility(View.GONE);
                mCardBack.setVisibility(View.VISIBLE);
            } else {
                mCardFront.setVisibility(View.VISIBLE);
                mCardBack.setVisibility(View.GONE);
            }
            
            PaymentType pref = mPaymentManager.getPreferredPaymentMethod();
            PaymentType chosenPaymentType = mPaymentManager.getPaymentTypeFromName(model.getmMetaData().paymentType);
            
            // With an unknown type name the image and button visibility are left as they were.
            if(chosenPaymentType != null) {
	            mImgPaymentType.setImageResource(chosenPaymentType.getImageResourceId());
	            
	            if(pref != null){
	            	// Types are compared by name; if this payment already used the preferred type,
	            	// the offer and its icon are hidden. With no preference set, visibility is
	            	// left untouched.
	            	if (chosenPaymentType.getName().equals(pref.getName())) {
	            		mBtnAcceptCardPrefPayment.setVisibility(View.GONE);
	            		mImgPaymentType.setVisibility(View.GONE);
	            	} else {
	            		mBtnAcceptCardPrefPayment.setVisibility(View.VISIBLE);
	            		mImgPaymentType.setVisibility(View.VISIBLE);
	            	}
	            	
	            }
            }
            

        }
    }
    
    
    /**
     * The number is converted to its national form before the contact lookup. If nothing matches,
     * the msisdn comes back unchanged.
     */
    private String getNameForMsisdn(@NotNull String msisdn) {

        Context context = getContext();
        ContactManager contactManager = ContactManager.getInstance(context);
        LookupResult lookupResult = contactManager.getContactForPhoneNumber(PhoneNumberFormatter.getInstance()
                .getNationalNumber(msisdn));

        if (lookupResult != null) {
            return lookupResult.getUserName();
        }

        return msisdn;
    }
}
