/*
 * Shows a settings card with two seek bars, one for the low-credit warning amount and one for the
 * days before expiry, each echoed in a label, plus a save button. After inflation, the views are
 * bound, loadData reads the stored values and bar ranges from TopupConfigManager, and the
 * listeners are attached. The two progress fields are the shared state the listeners update and
 * save writes back. save stores both values, logs them to analytics, flips the card and sends the
 * bound TopupFeedSettingsCard to FeedViewModel in state 1, which bind treats as showing the back
 * panel.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.ObraviaButton;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.graphics.view.ViewCompat;
import com.obravia.android.viewgroup.ObraviaSeekBar;
import com.base.consult.R;
import com.base.consult.Utils.CurrencyUtils;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class FeedSettingsConfigThresholdsCardView extends FlipableCard implements IBindableView<TopupFeedSettingsCard> {

    @InjectView(R.id.sk_credit_below)
    ObraviaSeekBar mSkCreditBelow;
    @InjectView(R.id.txt_credit_below_value)
    ObraviaTextView mTxtCreditBelowValue;

    @InjectView(R.id.sk_credit_expires_in)
    ObraviaSeekBar mSkCreditExpiresIn;
    @InjectView(R.id.txt_credit_expires_in_value)
    ObraviaTextView mTxtCreditExpiresInValue;


    @InjectView(R.id.lin_enable_disable_container)
    LinearLayout mLinEnableDisableContainer;

    @InjectView(R.id.btn_save)
    ObraviaButton mBtnSave;

    @InjectView(R.id.front)
    LinearLayout mFront;
    @InjectView(R.id.back)
    FrameLayout mBack;

    @Inject
    protected FeedViewModel mFeedViewmodel;

    @Inject
    protected TopupConfigManager mTopupConfigManager;

    /**
     * These hold the last progress seen for each bar. The listeners compare against them to skip
     * relabelling when the value is unchanged, and save persists them.
     */
    private int mCreditBelowProgress = 0;
    private int mCreditExpiresProgress = 0;
    /**
     * Set by bind; save reads it, so bind must have been called before the save button is pressed.
     */
    private TopupFeedSettingsCard mModel;

    public FeedSettingsConfigThresholdsCardView(Context context) {
        super(context);
        init();
    }

    public FeedSettingsConfigThresholdsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedSettingsConfigThresholdsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //inject the dependencies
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
     * Never consumes the back press, whichever side is showing.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Analytics2Helper.get().onStart("feed/threshold/settings");
        ButterKnife.inject(this);

        // loadData runs before loadListeners, so its setProgressCompat calls happen with no
        // listener attached; that is why loadData assigns the progress fields directly from the
        // config.
        loadData();
        loadListeners();
    }

    private void loadListeners() {
        mBtnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                save();
            }
        });

        mSkCreditBelow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Only a changed value updates the labels; for example, dragging from 5 to 6
                // relabels once, and a repeated callback with 6 does nothing.
                if (mCreditBelowProgress != progress) {
                    mCreditBelowProgress = progress;
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        mSkCreditExpiresIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if (mCreditExpiresProgress != progress) {
                    mCreditExpiresProgress = progress;
                    loadValues();
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });
    }

    private void save() {
        // The raw progress values are stored, in the units the labels show: a currency amount for
        // the first bar and days for the second.
        mTopupConfigManager.setCreditBelowWarning(mCreditBelowProgress);
        mTopupConfigManager.setCreditExpiresIn(mCreditExpiresProgress);

        Analytics2Helper.get().trackEvent("topup", "settings", "remainingCredit", mCreditBelowProgress);
        Analytics2Helper.get().trackEvent("topup", "settings", "creditExperationDate", mCreditExpiresProgress);

        //flip back the card && change the state
        flip(this);
        // State 1 is the value bind maps to hiding the front and showing the back, and handing the
        // model to the feed view model keeps that state for the card.
        mModel.setState(1);
        mFeedViewmodel.updateCard(mModel);
    }

    private void loadData() {
        mCreditBelowProgress = mTopupConfigManager.getCreditBelowWarning();
        mCreditExpiresProgress = mTopupConfigManager.getCreditExpiresIn();

        // Bar ranges come from the config's default bounds, while the current positions come from
        // the stored warning values.
        mSkCreditBelow.setMin(mTopupConfigManager.getDefaultMinCreditThreshold());
        mSkCreditBelow.setMax(mTopupConfigManager.getDefaultMaxCreditThreshold());
        mSkCreditExpiresIn.setMin(mTopupConfigManager.getDefaultMinExpiresThreshold());
        mSkCreditExpiresIn.setMax(mTopupConfigManager.getDefaultMaxExpiresThreshold());

        // On load the enabled state is applied without animation; when disabled, both bars ignore
        // input and the container is drawn at half opacity.
        enable(mTopupConfigManager.isCreditThresholdEnabled(), false);


        loadValues();
        mSkCreditBelow.setProgressCompat(mTopupConfigManager.getCreditBelowWarning());
        mSkCreditExpiresIn.setProgressCompat(mTopupConfigManager.getCreditExpiresIn());
    }

    private void loadValues() {
        // For a progress of 10, the label is "€ " followed by CurrencyUtils.formatCurrency(10.0f).
        mTxtCreditBelowValue.setText("€ " + CurrencyUtils.formatCurrency((float) mCreditBelowProgress));
        // Exactly 1 uses the singular day string, and every other value, including 0, uses the
        // plural, e.g. "1 " plus settings_threshold_day versus "5 " plus settings_threshold_days.
        mTxtCreditExpiresInValue.setText(mCreditExpiresProgress + " " + (mCreditExpiresProgress == 1 ? getContext().getString(R.string.settings_threshold_day) : getContext().getString(R.string.settings_threshold_days)));
    }

    private void enable(final boolean enable, final boolean animate) {
        mSkCreditExpiresIn.setEnabled(enable);
        mSkCreditBelow.setEnabled(enable);
        // The alpha is applied to the whole container, so both bars and their labels fade
        // together.
        ViewCompat.setAlpha(mLinEnableDisableContainer, (enable ? 1.0f : 0.5f), animate);
    }

    @Override
    public void bind(@NotNull final TopupFeedSettingsCard model) {
        mModel = model;
        if (mModel.getState() == 1) {
            mFront.setVisibility(GONE);
            mBack.setVisibility(VISIBLE);
        } else {
            mFront.setVisibility(VISIBLE);
            mBack.setVisibility(GONE);
        }
    }
}
