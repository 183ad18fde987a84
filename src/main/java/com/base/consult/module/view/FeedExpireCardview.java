/*
 * Shows a flippable feed card that tells the user when their top-up credit expires and offers
 * top-up amounts. Dependencies come from the application object in init, views are bound in
 * onFinishInflate, and only after that does refreshData fill in the message and build one grid
 * cell per amount from TopUpViewmodel. Before the cells are built, every amount's preferred flag
 * is cleared and the amount closest to the last top-up is marked. Tapping a fixed amount routes to
 * payment. Tapping the variable amount binds it to the back view and flips the card, where picking
 * an amount routes to the pay-amount screen; back press flips the card again.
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

/**
 * A feed card that shows when the top-up credit expires, with the top-up amounts on the front
 * and a variable amount picker on the back.
 */
public class FeedExpireCardview extends FlipableCard {
    @InjectView(R.id.txt_message)
    ObraviaTextView mTxtMessage;
    @InjectView(R.id.front)
    CoasterBottomGrid mFront;
    @InjectView(R.id.back)
    TopupHeaderVariableView mBack;
    @InjectView(R.id.flip_container)
    FrameLayout mFlipContainer;
    @InjectView(R.id.btn_go_to_topup)
    LinearLayout mBtnGoToTopup;

    /**
     * ApplicationController.inject fills this in init, and refreshData and markPreferred read it
     * while the card finishes inflating.
     */
    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected RouteManager mRouteManager;
    @Inject
    protected PaymentManager mPaymentManager;

    public FeedExpireCardview(Context context) {
        super(context);
    }

    public FeedExpireCardview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FeedExpireCardview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        // Views are injected before initUi and refreshData because both use the bound fields. The
        // analytics screen start is recorded each time inflation finishes.
        super.onFinishInflate();
        Analytics2Helper.get().onStart("feed/threshold/expired");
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

    /**
     * Wires the two navigation paths that do not depend on the amount list: choosing an amount on
     * the back view, and the button that opens the full top-up list.
     */
    private void initUi() {
        mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                //create a payment with the specific amount
                Uri targetUri;
                // With a preferred method, the URI uses the pay-amount-type path and also carries
                // the method name and the back model's promotion; without one it carries only the
                // amount, e.g. amount 20 becomes the argument amount="20".
                PaymentType paymentType = mPaymentManager.getPreferredPaymentMethod();
                //check if there is a preferred payment method for the user
                if (paymentType == null) {
                    // there is no preferred payment method, only pass the amount
                    targetUri = UriBuilder.Builder(FeedExpireCardview.this.getContext().getApplicationContext())
                            .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT)
                            .setArguments("amount", String.valueOf(amount))
                            .build();
                } else {
                    //there is a preferred payment method, pass it along with the amount and promotion
                    targetUri = UriBuilder.Builder(FeedExpireCardview.this.getContext().getApplicationContext())
                            .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT_TYPE)
                            .setArguments("amount", String.valueOf(amount))
                            .setArguments("type", paymentType.getName())
                            .setArguments("promotion", mBack.getModel().getPromotion())
                            .build();

                }
                // The context is cast to ConsultActivity, so the card must be hosted in that
                // activity for navigation to work.
                mRouteManager.navigate((ConsultActivity) FeedExpireCardview.this.getContext(), targetUri);
            }
        });

        mBtnGoToTopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // No amount or payment arguments are added; the route opens the top-up list as
                // given by UriConstants.TOPUP_LIST.
                final Uri targetUri = UriBuilder.Builder(FeedExpireCardview.this.getContext().getApplicationContext())
                        .setUriWithoutScheme(UriConstants.TOPUP_LIST)
                        .build();
                mRouteManager.navigate((ConsultActivity) FeedExpireCardview.this.getContext(), targetUri);
            }
        });
    }

    /**
     * Can be called again to rebuild the card. Each call reformats the message, resets and remarks
     * the preferred flags on the UserTopupAmount objects it receives, and rebinds the front grid
     * with newly inflated cells.
     */
    public void refreshData() {
        //substitute the date in the message
        final CharSequence rawMessage = getContext().getString(R.string.topup_header_message);
        // Only the expiry date is turned into a Spannable with the font id from
        // R.integer.font_opensans_bold, so the surrounding message keeps its normal styling.
        final Spannable date = SpannableStringUtil.createFontString(mTopUpViewmodel.getTopupExpireDate(), getResources().getInteger(R.integer.font_opensans_bold));
        // TextUtils.replace substitutes the spanned date for the {{date}} token and keeps its
        // spans; if the string resource has no such token, the message is shown unchanged.
        final CharSequence text = TextUtils.replace(rawMessage,
                new String[]{"{{date}}"},
                new CharSequence[]{date});
        mTxtMessage.setText(text);


        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final UserTopupAmount[] amounts = mTopUpViewmodel.getTopUpTypes();

        // Clearing must come before marking so that at most one amount is preferred, even after
        // repeated refreshes on the same objects.
        resetPreferred(amounts);
        markPreferred(amounts);

        final List<CoasterGridCell> views = new ArrayList<>(amounts.length);
        for (final UserTopupAmount amount : amounts) {
            // The cell is inflated with a null parent, so it is not attached here; the grid
            // receives all cells together through mFront.bind.
            final TopUpAmountGridCellView view = (TopUpAmountGridCellView) inflater.inflate(R.layout.topup_amount_table_cell, null);
            view.bind(amount);

            views.add(view);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Each listener captures its own amount, so a click acts only on the cell's
                    // entry.
                    if (amount.getType() == UserTopupAmount.Type.VARIABLE) {
                        //open the backscreen and bind the data to the back view
                        mBack.bind(amount);
                        flip(mFlipContainer);
                    } else {
                        //switch to the payment screen
                        navigateToPayment(amount);
                    }
                }
            });
        }
        mFront.bind(views);
    }

    /**
     * Passes the amount as a Float and the preferred payment method as returned, which may be
     * null; the view model builds the target URI from both.
     */
    private void navigateToPayment(UserTopupAmount amount) {
        mRouteManager.navigate((ConsultActivity) getContext(), mTopUpViewmodel.getPaymentUriForAmount(Float.valueOf(amount.getAmount()), mPaymentManager.getPreferredPaymentMethod()));
    }

    private void resetPreferred(final UserTopupAmount[] amounts) {
        for (final UserTopupAmount userTopupAmount : amounts) {
            userTopupAmount.setIsPreferred(false);
        }
    }

    /**
     * Leaves every flag cleared when the array is null or empty, or when there is no last top-up.
     */
    private void markPreferred(final UserTopupAmount[] amounts) {
        if (amounts == null || amounts.length <= 0) {
            return;
        }

        final TopUp lastTopUp = mTopUpViewmodel.getLastTopUp();

        if (lastTopUp != null) {
            final int closestIndex = getIndexClosestBy(amounts, lastTopUp.getAmount());
            amounts[closestIndex].setIsPreferred(true);
        }
    }

    /**
     * Returns the index of the amount nearest to targetValue and needs a non-empty array, which
     * markPreferred ensures. For amounts 10, 25 and 50 with target 30, the distances are 20, 5 and
     * 20, so it returns 1. Because the comparison is strict, ties keep the earlier index: for
     * target 17.5, both 10 and 25 lie 7.5 away, so it returns 0.
     */
    private int getIndexClosestBy(final UserTopupAmount[] amounts, final Float targetValue) {
        Float distance = Float.valueOf(Math.abs(amounts[0].getAmount() - targetValue));
        int outputIndex = 0;
        for (int c = 1; c < amounts.length; c++) {
            final Float cdistance = Float.valueOf(Math.abs(amounts[c].getAmount() - targetValue));
            if (cdistance < distance) {
                outputIndex = c;
                distance = cdistance;
            }
        }
        return outputIndex;

    }

    /**
     * Returns true only when the back press was used to flip from the back view to the front;
     * false leaves handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        final boolean backpressed;
        if (isFlipped()) {
            flip(mFlipContainer);
            backpressed = true;
        } else {
            backpressed = false;
        }
        return backpressed;
    }
}
