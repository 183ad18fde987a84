/*
 * Lets the user pick a whole-euro amount with a seek bar set between an InvoiceOther's minimum and
 * maximum, and reports it when the pay button is tapped. bind sets the bar's range and starting
 * amount; each progress change stores the bar's current value and shows it as a euro amount; the
 * pay button passes the stored amount to the registered AmountSelectedListener.
 */
package com.base.consult.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.viewgroup.ObraviaSeekBar;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.models.InvoiceOther;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InvoiceHeaderVariableView extends LinearLayout implements IBindableView<InvoiceOther> {

    @InjectView(R.id.seek)
    ObraviaSeekBar mSeek;
    @InjectView(R.id.txt_value)
    ObraviaTextView mTxtValue;
    @InjectView(R.id.btn_topup_pay_selected_amount)
    ObraviaButton mBtnPay;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected PaymentManager mPaymentManager;

    /**
     * Whole euros; written by bind and by every seek bar change, read when pay is tapped.
     */
    private int mSelectedAmount;
    private InvoiceOther mModel;

    public InvoiceHeaderVariableView(Context context) {
        super(context);
    }

    public InvoiceHeaderVariableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InvoiceHeaderVariableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        loadListeners();

    }

    private void loadListeners() {

        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressCompat, boolean fromUser) {
                // Reads the value through getProgressCompat rather than the progress argument, and
                // reacts to programmatic changes as well as user drags.
                onAmountChanged(mSeek.getProgressCompat());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mBtnPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, tapping pay does nothing.
                if (mAmountSelectedListener != null) {
                    mAmountSelectedListener.onAmountSelected(mSelectedAmount);
                }
            }
        });
    }

    private void onAmountChanged(int progressCompat) {
        mSelectedAmount = progressCompat;
        mTxtValue.setText("\u20ac " + mSelectedAmount);
    }

    @Override
    public void bind(@NotNull InvoiceOther model) {
        mModel = model;
        // For example min 4.2 and max 19.5 give a bar from 5 to 20; mSelectedAmount is first 4 by
        // truncation, then the closing onAmountChanged call sets it to 5 and shows € 5.
        mSelectedAmount = (int) model.getMin();
        mSeek.setMin((int)Math.ceil(model.getMin()));
        mSeek.setMax((int)Math.ceil(model.getMax()));
        mSeek.setProgress(0);
        // Runs last, so whatever the setProgress call triggered, the stored and shown amount after
        // bind is the minimum rounded up.
        onAmountChanged((int)Math.ceil(model.getMin()));
    }


    private AmountSelectedListener mAmountSelectedListener;

    public void setAmountSelectedListener(AmountSelectedListener listener) {
        mAmountSelectedListener = listener;
    }

    public InvoiceOther getModel() {
        return mModel;
    }

    public interface AmountSelectedListener {
        void onAmountSelected(int amount);
    }
}
