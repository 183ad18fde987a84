/*
 * A flippable header for top-ups. It shows a message with the top-up expiry date in bold. Its
 * front grid offers top-up amounts, with the option nearest the last top-up flagged, and its back
 * is an amount picker. Inflation binds the children, wires the picker's amount listener, then
 * fills the message and grid. A fixed amount goes straight to payment, the variable option loads
 * into the picker and flips the card, and a back press flips it back when flipped.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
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

public class TopupHeader extends FlipableCard {

    /**
     * Set by init(), which runs only from the two AttributeSet constructors; refreshData and the
     * listeners rely on these fields.
     */
    @Inject protected TopUpViewmodel mTopUpViewmodel;
    @Inject protected RouteManager mRouteManager;
    @Inject protected PaymentManager mPaymentManager;

    @InjectView(R.id.txt_message)       ObraviaTextView mTxtMessage;
    @InjectView(R.id.front)             CoasterBottomGrid mFront;
    @InjectView(R.id.back)              TopupHeaderVariableView mBack;
    @InjectView(R.id.flip_container)    FrameLayout mFlipContainer;

    public TopupHeader(Context context) {
        super(context);
    }

    public TopupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must precede initUi and refreshData, which use the injected child views.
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
                // Read when the amount is chosen. Without a preferred method the URI carries only
                // the amount; with one it also carries the type name and the picker model's
                // promotion.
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

                // Requires getContext() to be a ConsultActivity; the cast throws otherwise.
                mRouteManager.navigate((ConsultActivity) getContext(), pay);
            }
        });
    }

    /**
     * Rebuilds both the message and the grid on every call. Each call inflates new cells for
     * mFront.bind.
     */
    public void refreshData() {
        CharSequence content = getContext().getString(R.string.topup_header_message);
        Spannable date = SpannableStringUtil.createFontString(mTopUpViewmodel.getTopupExpireDate(), getResources().getInteger(R.integer.font_opensans_bold));
        // The {{date}} placeholder is replaced with the bold expiry text, and replace keeps that
        // span.
        content = TextUtils.replace(content, new String[] {"{{date}}"}, new CharSequence[] { date });
        mTxtMessage.setText(content);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Must be non-null, because resetPreferred loops over it before any null check.
        UserTopupAmount[] amounts = mTopUpViewmodel.getTopUpTypes();

        // Clearing first leaves at most one flagged option, even if the same objects come back on
        // a later call.
        resetPreferred(amounts);
        markPreferred(amounts);

        List<CoasterGridCell> views = new ArrayList<CoasterGridCell>(amounts.length);
        for (final UserTopupAmount amount : amounts) {
            // The null parent means no layout params are generated here from the cell root's XML.
            TopUpAmountGridCellView view = (TopUpAmountGridCellView) inflater.inflate(R.layout.topup_amount_table_cell, null);
            view.bind(amount);
            views.add(view);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only VARIABLE options load into the picker and flip the card; all other
                    // types pay their stored amount immediately.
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
        // A null preferred method is handed to the view model as is.
        mRouteManager.navigate((ConsultActivity) getContext(),
                mTopUpViewmodel.getPaymentUriForAmount(Float.valueOf(amount.getAmount()), mPaymentManager.getPreferredPaymentMethod()));

    }

    private void resetPreferred(UserTopupAmount[] amounts) {
        for(UserTopupAmount amount : amounts) {
            amount.setIsPreferred(false);
        }
    }

    /**
     * Flags nothing without options or a previous top-up, otherwise exactly one.
     */
    private void markPreferred(UserTopupAmount[] amounts) {
        if (amounts == null || amounts.length <= 0)
            return;

        TopUp toppedup = mTopUpViewmodel.getLastTopUp();
        if (toppedup == null)
            return;

        // For example, with options 5, 15 and 30 and a last top-up of 12, the distances are 7, 3
        // and 18, so index 1 is flagged.
        int toMark = getIndexClosestBy(amounts, toppedup.getAmount());
        amounts[toMark].setIsPreferred(true);
    }

    /**
     * Keeps the first index whose absolute difference is smallest; with equal distances the strict
     * < keeps the earlier option. Needs at least one element.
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
}
