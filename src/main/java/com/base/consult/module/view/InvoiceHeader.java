/*
 * Card header that states the user's outstanding balance and opens payment for it. Construction
 * injects dependencies and reads the user once; after inflation the views are bound, refreshData
 * writes the balance message, and the pay button navigates to the payment URI that the invoice
 * view model builds for the selected amount and the preferred payment method.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.text.utils.SpannableStringUtil;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

public class InvoiceHeader extends CardView {

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected InvoiceViewmodel mInvoiceViewmodel;

    @InjectView(R.id.txt_invoices_header_message)
    ObraviaTextView mTxtInvoicesHeaderMessage;
    @InjectView(R.id.btn_pay)
    ObraviaButton mBtnPay;

    private Float mOutstandingAmount;
    private Float mSelectedOutstandingAmount;
    /**
     * Read once in init; refreshData takes the balance from this same object each time it runs.
     */
    private User mUser;

    @Inject
    protected UserViewModel mUserviewmodel;

    @Inject
    protected PaymentManager mPaymentManager;

    public InvoiceHeader(Context context) {
        super(context);
        init();
    }

    public InvoiceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InvoiceHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);

        mUser = mUserviewmodel.getUser();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are bound first because refreshData and loadListeners both use them.
        ButterKnife.inject(this);
        refreshData();

        loadListeners();
    }

    private void loadListeners() {
        mBtnPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a ConsultActivity, or the cast throws ClassCastException.
                // The amount sent is the full outstanding balance as copied by the last
                // refreshData.
                mRouteManager.navigate((ConsultActivity) getContext(), mInvoiceViewmodel.getPaymentUriForAmount(mSelectedOutstandingAmount, mPaymentManager.getPreferredPaymentMethod()));
            }
        });
    }

    public void refreshData() {
        mOutstandingAmount = mUser.getOutstandingBalance();
        mSelectedOutstandingAmount = mOutstandingAmount;

        // The amount is prefixed with a euro sign and set in the bold font from resources, so a
        // formatted balance of 12.50 becomes a bold € 12.50.
        Spannable placeHolderValue = SpannableStringUtil.createFontString("\u20ac " + mUser.getOutstandingBalanceFormatted(), getContext().getResources().getInteger(R.integer.font_opensans_bold));

        // The styled amount takes the place of the {{amount}} placeholder in the resource string,
        // keeping its font span.
        CharSequence message = TextUtils.replace(getContext().getString(R.string.invoices_outstanding_message), new String[]{"{{amount}}"}, new CharSequence[]{placeHolderValue});
        mTxtInvoicesHeaderMessage.setText(message);
    }
}
