/*
 * Lets the user pick a whole amount between a UserTopupAmount's minimum and maximum with a seek
 * bar, shows it with a euro sign, and passes it to AmountSelectedListener when the pay button is
 * clicked. The attribute constructors request member injection from the application;
 * onFinishInflate then binds the child views and attaches the listeners. bind has to run before
 * the seek bar reports any change, because turning progress into an amount reads the model's
 * bounds.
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
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;

import javax.inject.Inject;

public class TopupHeaderVariableView extends LinearLayout implements IBindableView<UserTopupAmount> {
    private UserTopupAmount mModel;
    private int mSelectedAmount;
    private AmountSelectedListener mAmountSelectedListener;

    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.seek)
    SeekBar mSeek;

    @InjectView(R.id.txt_value)
    ObraviaTextView mTxtValue;

    @InjectView(R.id.btn_topup_pay_selected_amount)
    ObraviaButton mBtnTopupPaySelectedAmount;




    /**
     * Unlike the attribute constructors, this one does not call init, so the injected managers
     * stay unset when the view is built this way.
     */
    public TopupHeaderVariableView(Context context) {
        super(context);
    }

    public TopupHeaderVariableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopupHeaderVariableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The cast throws ClassCastException if the application object is not an
     * ApplicationController.
     */
    private void init(){
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        // Children are bound before loadListeners, which would otherwise call methods on null
        // mSeek and button fields.
        ButterKnife.inject(this);
        loadListeners();
    }

    private void loadListeners(){
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Progress is treated as a percentage of the range between the model's minimum and
               // maximum.
               onAmountChanged(mSeek.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mBtnTopupPaySelectedAmount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click is ignored.
                if (mAmountSelectedListener != null){
                    mAmountSelectedListener.onAmountSelected(mSelectedAmount);
                }
            }
        });
    }

    public void bind(UserTopupAmount model){
        mModel = model;
        // The selected amount starts at the model's minimum, to match the zero progress set next.
        mSelectedAmount = model.getMin();
        mSeek.setProgress(0);

        // The explicit call updates the value even when setProgress(0) reports no change because
        // the bar was already at zero.
        onAmountChanged(0);
    }

    private void onAmountChanged(int perc){
        mSelectedAmount = getAmountForPerc(perc);
        mTxtValue.setText("€ " + mSelectedAmount);
    }

    private int getAmountForPerc(int perc){
        // Linear interpolation, truncated toward zero by the int cast: with min 5, max 20 and perc
        // 33, (15 / 100) * 33 + 5 = 9.95, which gives 9; perc 0 gives the minimum and perc 100 the
        // maximum.
        return (int)((((mModel.getMax() - mModel.getMin())/100f)*perc) + mModel.getMin());
    }

    public void setAmountSelectedListener(AmountSelectedListener amountSelectedListener) {
        this.mAmountSelectedListener = amountSelectedListener;
    }

    public UserTopupAmount getModel(){
        return mModel;
    }

    /**
     * Implemented by the owner of this view to receive the amount chosen on the slider.
     */
    public interface AmountSelectedListener{
        void onAmountSelected(int amount);
    }
}
