/*
 * Shows a flippable card with an invoice amount and a phone number, and offers to make the
 * config's payment type the preferred one. bind fills the text from the model's parsed config and
 * picks the visible face from the model state. It hides the accept button and the type icon when
 * the config's type already matches the preferred one. A click on the button stores that type as
 * preferred, flips the card, sets the state to 1 and hands the model to FeedViewModel.updateCard.
 * ButterKnife supplies the views in onFinishInflate, and init asks the application to fill
 * PaymentManager and FeedViewModel.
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
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.LookupResult;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.Utils.PhoneNumberFormatter;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCardData;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InvoiceThirdPartyPaymentAcceptCardView extends FlipableCard implements IBindableView<InvoiceThirdPartyPaymentAcceptedCard>
{

    @InjectView(R.id.txt_card_title) ObraviaTextView mTxtCardTitle;
    @InjectView(R.id.txt_card_content) ObraviaTextView mTxtCardContent;
    @InjectView(R.id.btn_accept_card_pref_payment) View mBtnAcceptCardPrefPayment;
    @InjectView(R.id.card_front) LinearLayout mCardFront;
    @InjectView(R.id.card_back) FrameLayout mCardBack;
    @InjectView(R.id.img_payment_type) ImageView mImgPaymentType;
    @Inject protected PaymentManager mPaymentManager;
    @Inject protected FeedViewModel mFeedViewmodel;
    private InvoiceThirdPartyPaymentAcceptedCard mModel;

    public InvoiceThirdPartyPaymentAcceptCardView(Context context)
    {
        super(context);
    }

    public InvoiceThirdPartyPaymentAcceptCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InvoiceThirdPartyPaymentAcceptCardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    /**
     * getFront and getBack give FlipableCard the two faces it swaps. Both return null until
     * onFinishInflate has bound the views.
     */
    @Override
    public View getFront()
    {
        return mCardFront;
    }

    @Override
    public View getBack()
    {
        return mCardBack;
    }

    /**
     * Never consumes a back press.
     */
    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The views are bound before loadListeners, because it calls setOnClickListener on the
        // accept button field.
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners()
    {
        mBtnAcceptCardPrefPayment.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPaymentManager.getPreferredPaymentMethod();
                // Without a config or a known payment type there is nothing to store, and the card
                // stays as it is.
                if (mModel.getParsedConfig() == null || mPaymentManager.getPaymentTypeFromName(mModel.getParsedConfig().paymentType) == null)
                {
                    return;
                }
                // The preferred method is stored first, and the model is saved last with state 1.
                // A later bind of the same model therefore shows the back directly.
                mPaymentManager.setPreferredPaymentMethod(mPaymentManager.getPaymentTypeFromName(mModel.getParsedConfig().paymentType));
                flip(InvoiceThirdPartyPaymentAcceptCardView.this);
                mModel.setState(1);
                mFeedViewmodel.updateCard(mModel);
            }
        });
    }

    @Override
    public void bind(@NotNull InvoiceThirdPartyPaymentAcceptedCard model)
    {
        // The model is kept for the click handler, which reads its config. When getParsedConfig is
        // null the model is still stored, but no view is touched, so a reused view keeps the
        // previous card's text and faces.
        mModel = model;

        if (model.getParsedConfig() != null)
        {
            // The amount and the name become bold-font spans. TextUtils.replace puts them in place
            // of {{amount}} and {{msisdn}} in invoice_other_accepted_content and keeps their
            // styling.
            Spannable amount =
                SpannableStringUtil.createFontString("\u20ac "
                    + CurrencyUtils.formatCurrency(model.getParsedConfig().amount), getContext().getResources().getInteger(R.integer.font_opensans_bold));
            Spannable msisdn =
                SpannableStringUtil.createFontString(getNameForMsisdn(model.getParsedConfig().msisdn),
                    getContext().getResources().getInteger(R.integer.font_opensans_bold));

            mTxtCardContent.setText(TextUtils.replace(getContext().getString(R.string.invoice_other_accepted_content), new String[]
            {
                "{{amount}}", "{{msisdn}}"
            }, new CharSequence[]
            {
                amount, msisdn
            }));

            // State 1 means already accepted; the back is shown directly, without the flip
            // animation. Any other state shows the front, also on a reused view.
            if (model.getState() == 1)
            {
                mCardFront.setVisibility(GONE);
                mCardBack.setVisibility(VISIBLE);
            }
            else
            {
                mCardFront.setVisibility(VISIBLE);
                mCardBack.setVisibility(GONE);
            }

            // The icon is set only when the config's type name resolves. Otherwise the image keeps
            // what it showed before.
            PaymentType previousPaymentType = mPaymentManager.getPaymentTypeFromName(model.getParsedConfig().paymentType);
            if (previousPaymentType != null)
                mImgPaymentType.setImageResource(previousPaymentType.getImageResourceId());

            PaymentType preferredPaymentType = mPaymentManager.getPreferredPaymentMethod();
            // Types are compared by getName. For example, config type "X" with preferred "X" hides
            // the offer. A null preferred type, or a config type that does not resolve, shows it.
            if (preferredPaymentType != null && previousPaymentType != null && previousPaymentType.getName().equals(preferredPaymentType.getName()))
            {
                mBtnAcceptCardPrefPayment.setVisibility(View.GONE);
                mImgPaymentType.setVisibility(View.GONE);
            }
            else
            {
                mBtnAcceptCardPrefPayment.setVisibility(View.VISIBLE);
                mImgPaymentType.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts the number to national form with PhoneNumberFormatter and looks it up in the
     * contacts. Returns the contact's user name when one is found, and otherwise the msisdn
     * exactly as given.
     */
    private String getNameForMsisdn(@NotNull String msisdn)
    {
        LookupResult result =
            ContactManager.getInstance(getContext()).getContactForPhoneNumber(PhoneNumberFormatter.getInstance().getNationalNumber(msisdn));
        return result != null ? result.getUserName() : msisdn;
    }

}
