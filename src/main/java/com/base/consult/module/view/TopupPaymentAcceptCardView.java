/*
 * Shows a flippable feed card that confirms a top-up and offers to make its payment type the
 * preferred one. When the card is built from XML, it asks the application to inject the payment
 * manager, feed view model and route manager; once inflated, it binds its views and attaches two
 * click handlers. bind keeps the model, writes the euro amount, shows the front or back by the
 * model's state, and hides the preference button when the card's type already equals the stored
 * preference. The preference button stores the new preference, flips the card and saves state 1
 * through the feed view model; the repeat button routes to the card's payment URI.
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
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

public class TopupPaymentAcceptCardView extends FlipableCard implements IBindableView<TopupPaymentAcceptedCard> {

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
    @InjectView(R.id.btn_accept_card_repeat)
    LinearLayout mBtnAcceptCardRepeat;
    @InjectView(R.id.img_payment_type)
    ImageView mImgPaymentType;


    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected FeedViewModel mFeedViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    /**
     * Last model passed to bind; both click handlers read it, so they rely on bind having run
     * before any click.
     */
    private TopupPaymentAcceptedCard mModel;


    /**
     * Does not call init, so the three injected fields are only set when the view comes from one
     * of the constructors that does.
     */
    public TopupPaymentAcceptCardView(Context context) {
        super(context);
    }


    public TopupPaymentAcceptCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupPaymentAcceptCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }


    /**
     * The base card's flip uses these two views as its faces; they stay null until onFinishInflate
     * has bound the views.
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
        // Returning false leaves the back press unconsumed by this card.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before loadListeners, which attaches handlers to two of them.
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners() {
        mBtnAcceptCardPrefPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaymentManager.getPreferredPaymentMethod();
                // Without metadata or a known payment type there is nothing to store, and the card
                // stays as it is.
                if (mModel.getmMetaData() == null || mPaymentManager.getPaymentTypeFromName(mModel.getmMetaData().paymentType) == null) {
                    return;
                }
                // The type is looked up by name once more; the check above ensures it is non-null
                // here.
                mPaymentManager.setPreferredPaymentMethod(mPaymentManager.getPaymentTypeFromName(mModel.getmMetaData().paymentType));
                // Flips this card, and the state saved next keeps the back showing when the card
                // is bound again.
                flip(TopupPaymentAcceptCardView.this);
                // state 1: card shows its back side
                mModel.setState(1);
                // Hands the changed model to the feed view model so the new state is kept with the
                // feed's card.
                mFeedViewmodel.updateCard(mModel);
            }
        });

        mBtnAcceptCardRepeat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when the metadata carries a non-empty payment URI, otherwise the
                // click does nothing; the cast needs the view's context to be a ConsultActivity.
                if (mModel.getmMetaData() != null && mModel.getmMetaData().mPaymentUri != null && mModel.getmMetaData().mPaymentUri.length() > 0) {
                    mRouteManager.navigate((ConsultActivity) getContext(), Uri.parse(mModel.getmMetaData().mPaymentUri));
                }
            }
        });
    }


    @Override
    public void bind(TopupPaymentAcceptedCard model) {
        this.mModel = model;

        // Without metadata only the model is stored, and the text, side and images keep whatever a
        // previous bind set.
        if (model.getmMetaData() != null) {
            // The price is the euro sign, a space and CurrencyUtils' formatting of the amount,
            // styled with the font whose id is read from an integer resource.
            Spannable price = SpannableStringUtil.createFontString("\u20AC " + CurrencyUtils.formatCurrency(model.getmMetaData().amount),
                    getContext().getResources().getInteger(R.integer.font_opensans_bold));
            // Replaces the {{amount}} placeholder in the message with the styled price, so the
            // font span stays part of the shown text.
            mTxtCardContent.setText(TextUtils.replace(getContext().getString(R.string.topup_accept_card_message), new String[]{"{{amount}}"}, new CharSequence[]{price}));

            // State 1 shows the back, other states the front, also on a reused view.
            if (model.getState() == 1) {
                mCardFront.setVisibility(View.GONE);
                mCardBack.setVisibility(View.VISIBLE);
            } else {
                mCardFront.setVisibility(View.VISIBLE);
                mCardBack.setVisibility(View.GONE);
            }
            //set payment images
            PaymentType preferredPaymentType = mPaymentManager.getPreferredPaymentMethod();
            // An unknown payment type name yields null, which leaves the image and both
            // visibilities as they were.
            PaymentType mChosenPaymentType = mPaymentManager.getPaymentTypeFromName(model.getmMetaData().paymentType);
            if (null != mChosenPaymentType) {
                mImgPaymentType.setImageResource(mChosenPaymentType.getImageResourceId());
                // With no stored preference the visibility is not touched, so the button and image
                // keep their earlier or layout state.
                if (preferredPaymentType != null) {
                    // Types are compared by name: when the card's type names the same type as the
                    // preference, both the button and the image are hidden, since there is nothing
                    // to change.
                    if (mChosenPaymentType.getName().equals(preferredPaymentType.getName())) {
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

}
