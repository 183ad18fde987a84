/*
 * A settings card for two credit thresholds, an amount of credit and a number of days, both held
 * in TopupConfigManager. onFinishInflate binds the views, then loadData sets the seek bar ranges,
 * the enabled state, the labels and the positions from the manager. After that, loadListeners
 * wires the controls, and an analytics start for "settings/treshold" is logged last. Moving a seek
 * bar writes straight to the manager and refreshes the labels. The toggle button flips the stored
 * enabled flag, and the reset button restores the manager's defaults. Analytics events fire on
 * reset and when a drag ends.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.graphics.view.ViewCompat;
import com.obravia.android.viewgroup.ObraviaSeekBar;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.view.cards.general.CardView;

import javax.inject.Inject;

public class SettingsConfigThresholdsCardView extends CardView
{
    @InjectView(R.id.txt_card_title) ObraviaTextView mTxtCardTitle;
    @InjectView(R.id.txt_credit_expires_in_value) ObraviaTextView mTxtCreditExpiresInValue;
    @InjectView(R.id.btn_enable_disable) ObraviaButton mBtnEnableDisable;
    @InjectView(R.id.btn_reset) ObraviaButton mBtnReset;
    @InjectView(R.id.sk_credit_below) ObraviaSeekBar mSkCreditBelow;
    @InjectView(R.id.sk_credit_expires_in) ObraviaSeekBar mSkCreditExpiresIn;
    @InjectView(R.id.lin_enable_disable_container) LinearLayout mLinEnableDisableContainer;
    @InjectView(R.id.txt_credit_below_value) ObraviaTextView mTxtCreditBelowValue;
    @Inject protected TopupConfigManager mTopupConfigManager;

    public SettingsConfigThresholdsCardView(Context context)
    {
        super(context);
    }

    public SettingsConfigThresholdsCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SettingsConfigThresholdsCardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // loadData runs before the listeners are attached. Setting the ranges and positions from
        // stored values therefore cannot reach onProgressChanged and write back to the manager.
        loadData();
        loadListeners();
        Analytics2Helper.get().onStart("settings/treshold");
    }

    private void loadListeners()
    {
        mBtnEnableDisable.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleEnable();
            }
        });

        mBtnReset.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reset();
                Analytics2Helper.get().trackEvent("settings", "threshold", "reset", 1);
            }
        });

        mSkCreditBelow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The event carries the bar's value once the drag ends, not each value in between.
                Analytics2Helper.get().trackEvent("topup", "settings", "remainingCredit", mSkCreditBelow.getProgressCompat());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // A write happens only when the value differs from the stored one. For example,
                // with 10 stored, a move to 12 stores 12 and redraws both labels, while another
                // callback with 12 does nothing.
                if (mTopupConfigManager.getCreditBelowWarning() != progress)
                {
                    mTopupConfigManager.setCreditBelowWarning(progress);
                    loadValues();
                }
            }
        });

        mSkCreditExpiresIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (mTopupConfigManager.getCreditExpiresIn() != progress)
                {
                    mTopupConfigManager.setCreditExpiresIn(progress);
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                Analytics2Helper.get().trackEvent("topup", "settings", "creditExperationDate", mSkCreditExpiresIn.getProgressCompat());
            }
        });
    }

    /**
     * Reads the stored flag, inverts it, updates the views with animation, then stores the new
     * value. For example, with true stored, both bars are disabled, the button shows the enable
     * text, and false is saved. The reset button stays active either way.
     */
    private void toggleEnable()
    {
        boolean current = mTopupConfigManager.isCreditThresholdEnabled();
        if (current)
            current = false;
        else
            current = true;
        enable(current, true);
        mTopupConfigManager.setCreditThresholdEnabled(current);
    }

    /**
     * Ranges are set before positions, so each setProgressCompat call applies inside the bar's new
     * min and max. The labels are filled from the manager, not from the bars.
     */
    private void loadData()
    {
        mSkCreditBelow.setMin(mTopupConfigManager.getDefaultMinCreditThreshold());
        mSkCreditBelow.setMax(mTopupConfigManager.getDefaultMaxCreditThreshold());
        mSkCreditExpiresIn.setMin(mTopupConfigManager.getDefaultMinExpiresThreshold());
        mSkCreditExpiresIn.setMax(mTopupConfigManager.getDefaultMaxExpiresThreshold());
        enable(mTopupConfigManager.isCreditThresholdEnabled(), false);
        loadValues();
        mSkCreditBelow.setProgressCompat(mTopupConfigManager.getCreditBelowWarning());
        mSkCreditExpiresIn.setProgressCompat(mTopupConfigManager.getCreditExpiresIn());
    }

    private void loadValues()
    {
        // The amount is cast to float for formatCurrency and shown after a euro sign. The days
        // label uses the singular string only for exactly 1, and the plural for every other value,
        // including 0.
        mTxtCreditBelowValue.setText("\u20ac " + CurrencyUtils.formatCurrency((float) mTopupConfigManager.getCreditBelowWarning()));
        mTxtCreditExpiresInValue.setText(mTopupConfigManager.getCreditExpiresIn() + " "
            + (mTopupConfigManager.getCreditExpiresIn() == 1 ? getContext().getString(R.string.settings_threshold_day) : getContext().getString(R.string.settings_threshold_days)));
    }


    /**
     * Disabling turns off both seek bars and sets the container to 0.5 alpha. The button text
     * names the action the next click will take. loadData passes false for animated, so the first
     * state appears without a transition.
     */
    private void enable(boolean enabled, boolean animated)
    {
        mSkCreditExpiresIn.setEnabled(enabled);
        mSkCreditBelow.setEnabled(enabled);
        mBtnEnableDisable.setText(getContext().getString(enabled ? R.string.settings_threshold_btn_disable : R.string.settings_threshold_btn_enable));
        ViewCompat.setAlpha(mLinEnableDisableContainer, enabled ? 1f : 0.5f, animated);
    }

    /**
     * Defaults are stored first, then the labels and bars follow from the manager. If
     * setProgressCompat triggers onProgressChanged, the equality check there finds the value
     * already stored and skips a second write.
     */
    private void reset()
    {
        mTopupConfigManager.resetCreditBelow();
        mTopupConfigManager.resetCreditExpiresIn();
        loadValues();
        mSkCreditBelow.setProgressCompat(mTopupConfigManager.getCreditBelowWarning());
        mSkCreditExpiresIn.setProgressCompat(mTopupConfigManager.getCreditExpiresIn());
    }

}
