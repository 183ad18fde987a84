/*
 * Shows a low-credit feed card: a message with the remaining credit in bold, and a flippable card.
 * Its front grid offers top-up amounts and its back lets the user pick a variable amount.
 * Inflation logs an analytics screen name, binds the children, wires the picker and the top-up
 * list button, then builds the grid from the view model and flags the option nearest the last
 * top-up. Tapping a fixed amount goes straight to payment. Tapping the variable option loads it
 * into the back and flips the card. A back press flips the card back before the host handles it.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditBelowData;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class TopupFeedLowCreditView extends FlipableCard implements IBindableView<TopupThresholdCreditBelow> {

    /**
     * These three fields are set by init(), which only the two AttributeSet constructors call.
     * onFinishInflate uses all three.
     */
    @Inject protected TopUpViewmodel mTopUpViewmodel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected PaymentManager mPaymentManager;

    @InjectView(R.id.txt_message)       ObraviaTextView mTxtMessage;
    @InjectView(R.id.front)             CoasterBottomGrid mFront;
    @InjectView(R.id.back)              TopupHeaderVariableView mBack;
    @InjectView(R.id.flip_container)    FrameLayout mFlipContainer;
    @InjectView(R.id.btn_go_to_topup)   LinearLayout mBtnGoToTopup;

    public TopupFeedLowCreditView(Context context) {
        super(context);
    }

    public TopupFeedLowCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupFeedLowCreditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Logged once per inflation, before any binding and whether or not bind is ever called.
        Analytics2Helper.get().onStart("feed/threshold/lowcredit");
        // Children must be bound before initUi and refreshData, because both dereference the
        // injected views.
        ButterKnife.inject(this);
        initUi();
        refreshData();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public View getFront() {
        return mFront;
    }

    @Override
    public View getBack() {
        return mBack;
    }

    private void initUi() {
        mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                Uri pay = null;
                // The preferred method is read each time an amount is selected. With none, only
                // the amount goes into the URI. With one, the type name and the picker model's
                // promotion are added.
                PaymentType type = mPaymentManager.getPreferredPaymentMethod();
                if (type == null) {
                    pay = UriBuilder.Builder(getContext().getApplicationContext())
                            .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT)
                            .setArguments("amount", String.valueOf(amount))
                            .build();
                } else {
                    pay = UriBuilder.Builder(getContext().getApplicationContext())
                            .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT_TYPE)
                            .setArguments("amount", String.valueOf(amount))
                            .setArguments("type", type.getName())
                            .setArguments("promotion", mBack.getModel().getPromotion())
                            .build();
                }

                // getContext() must be a ConsultActivity or this cast throws.
                mRouteManager.navigate((ConsultActivity) getContext(), pay);
            }
        });

        mBtnGoToTopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leads to the full top-up list instead of a payment; the same ConsultActivity
                // cast applies.
                Uri uri = UriBuilder.Builder(getContext().getApplicationContext()).setUriWithoutScheme(UriConstants.TOPUP_LIST).build();
                mRouteManager.navigate((ConsultActivity) getContext(), uri);
            }
        });
    }
    /**
     * Public, so the grid can be rebuilt later. Each call inflates new cells and passes all of
     * them to mFront.bind.
     */
    public void refreshData() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // amounts must be non-null, because resetPreferred iterates it before markPreferred's null
        // check is reached.
        UserTopupAmount[] amounts = mTopUpViewmodel.getTopUpTypes();

        // Clearing the flags first keeps at most one option flagged, even if getTopUpTypes returns
        // the same objects on a later call.
        resetPreferred(amounts);
        markPreferred(amounts);

        List<CoasterGridCell> views = new ArrayList<CoasterGridCell>(amounts.length);
        for (final UserTopupAmount amount : amounts) {
            // Inflated with a null parent, so no layout params are generated here from the cell
            // root's layout attributes.
            TopUpAmountGridCellView view = (TopUpAmountGridCellView) inflater.inflate(R.layout.topup_amount_table_cell, null);
            view.bind(amount);
            views.add(view);

            // The final loop variable gives each listener its own amount.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the VARIABLE type loads into the picker and flips the card. Every other
                    // type pays its stored amount at once.
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE) {
                        mBack.bind(amount);
                        flip(mFlipContainer);
                    } else {
                        navigateToPayment(amount);
                    }
                }
            });
        }
        mFront.bind(views);
    }

    private void navigateToPayment(UserTopupAmount amount) {
        // The preferred method may be null, and it is passed to the view model unchanged.
        mRouteManager.navigate((ConsultActivity) getContext(),
                mTopUpViewmodel.getPaymentUriForAmount(Float.valueOf(amount.getAmount()), mPaymentManager.getPreferredPaymentMethod()));

    }

    private void resetPreferred(UserTopupAmount[] amounts) {
        for(UserTopupAmount amount : amounts) {
            amount.setIsPreferred(false);
        }
    }

    /**
     * Nothing is flagged when there are no options or no previous top-up. Otherwise exactly one
     * option is flagged.
     */
    private void markPreferred(UserTopupAmount[] amounts) {
        if (amounts == null || amounts.length <= 0)
            return;

        TopUp toppedup = mTopUpViewmodel.getLastTopUp();
        if (toppedup == null)
            return;

        // For example, with options 10, 20 and 50 and a last top-up of 25, the distances are 15, 5
        // and 25, so index 1 (20) is flagged.
        int toMark = getIndexClosestBy(amounts, toppedup.getAmount());
        amounts[toMark].setIsPreferred(true);
    }

    /**
     * A linear scan that keeps the first index with the smallest absolute difference. The strict <
     * makes ties keep the earlier option, e.g. options 10 and 20 with target 15 give index 0.
     * amounts must have at least one element.
     */
    private int getIndexClosestBy(UserTopupAmount[] amounts, Float targetValue) {
        Float distance = Math.abs(amounts[0].getAmount()-targetValue);
        int outputIndex = 0;
        for(int c = 1; c < amounts.length; c++){
            Float cdistance = Math.abs(amounts[c].getAmount() - targetValue);
            if(cdistance < distance){
                outputIndex = c;
                distance = cdistance;
            }
        }
        return outputIndex;
    }


    @Override
    public boolean onBackPressed() {
        if (isFlipped()) {
            flip(mFlipContainer);
            return true;
        }
        return false;
    }

    @Override
    public void bind(@NotNull TopupThresholdCreditBelow model) {
        CharSequence content = getContext().getString(R.string.low_credit_amount_content);
        TopupThresholdCreditBelowData data = model.getParsedConfig();
        if (data != null) {
            // CurrencyUtils formats creditRemaining, and the euro sign and a space are prepended
            // here.
            Spannable amount = SpannableStringUtil.createFontString("€ " + CurrencyUtils.formatCurrency(model.getParsedConfig().creditRemaining), getContext().getResources().getInteger(R.integer.font_opensans_bold));
            // replace keeps the inserted span, so only the amount is bold inside the resource
            // text.
            content = TextUtils.replace(content, new String[]{"{{amount}}"}, new CharSequence[]{amount});
            mTxtMessage.setText(content);
        }

    }
}
