package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.ScreenHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;
import com.base.consult.data.card.consult.ConsultCard;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Progress Bar for use on a consult card.
 */
public class ConsultCardProgressBar extends LinearLayout implements IBindableView<ConsultCard> {

    private static final String TAG = "base_consult_progess_bar";

    /**
     * Outer Progress Bar container.
     */
    @InjectView(R.id.consult_card_progress)
    LinearLayout mConsultCardProgress;

    /**
     * The whole outer progress bar container
     */
    @InjectView(R.id.consult_card_progress_bar)
    LinearLayout mConsultCardProgressBar;

    /**
     * Used to display the current percentage, relative value.
     */
    @InjectView(R.id.txt_consult_card_progress_perc)
    ObraviaTextView mTxtConsultCardProgressPerc;

    /**
     * Container of the current percentage.
     */
    @InjectView(R.id.consult_card_progress_perc)
    LinearLayout mConsultCardProgressPerc;

    /**
     * Used for to display that the connection is an unlimited connection.
     */
    @InjectView(R.id.consult_card_progress_unlimited)
    ObraviaTextView mConsultCardProgressUnlimited;

    /**
     * The image that's shown on the unlimited bar
     */
    @InjectView(R.id.consult_card_progress_free)
    ImageView mConsultCardProgressFree;

    /**
     * The container for the actual value coloured bar that displays the relative value of the connection
     */
    @InjectView(R.id.consult_card_progress_value_layout)
    View mConsultCardProgressValueLayout;

    /**
     * The consult card data used to fill the progress bar and the relevant data.
     */
    private ConsultCard mModel;

    /**
     * Used to keep track of what the largest width is atm
     */
    private int maxWidth = 0;

    public ConsultCardProgressBar(Context context) {
        super(context);
    }

    public ConsultCardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        construct();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultCardProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        construct();
    }

    private void construct() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before registerMeasure, whose listener reads mConsultCardProgressBar.
        ButterKnife.inject(this);

        // The first layout pass supplies the real bar width; before it maxWidth is 0, so a bind()
        // that comes earlier draws a zero-width bar.
        registerMeasure();
    }

    @Override
    public void bind(ConsultCard model) {
        mModel = model;

        refreshData();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Re-reads the width before refreshData, which sizes the bar from it.
        maxWidth = mConsultCardProgressBar.getMeasuredWidth();

        refreshData();
    }

    /**
     * Resize the progress bars data to fit the current fitted dimensions
     */
    private void refreshData() {
        // With no model nothing changes, so size or layout events before bind() are ignored.
        if (mModel != null) {
            if (mModel.hasUsageStats()) {
                setVisibility(View.VISIBLE);
                int barWidth = maxWidth;
                if (mModel.getUsageFree()) {
                    // Unlimited cards get 3dp less bar width. maxWidth itself stays the measured
                    // width, so each refresh takes the 3dp off once.
                    barWidth -= ScreenHelper.get().dp2px(3.0f);
                    mConsultCardProgressFree.setVisibility(View.VISIBLE);
                    mConsultCardProgressUnlimited.setVisibility(View.VISIBLE);
                } else {
                    mConsultCardProgressFree.setVisibility(View.GONE);
                    mConsultCardProgressUnlimited.setVisibility(View.GONE);
                }
                mTxtConsultCardProgressPerc.setText(String.valueOf(mModel.getUsagePercentage()));
                setProgress(mModel.getUsagePercentage(), barWidth);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the progress bar with an animation.
     *
     * @param perc The percentage of how long the progress bar should be in %
     * @param barWidth The width of a full bar
     */
    private void setProgress(int perc, int barWidth) {
        // For example, barWidth 300 and perc 45 give 300 / 100 * 45 = 135 px. Values outside 0–100
        // pass through unchanged, so 120 gives 360.
        final int newWidth = (int) (barWidth / 100.f * perc);

        final ViewGroup.LayoutParams params = mConsultCardProgressValueLayout.getLayoutParams();

        // Always starts from 0, so every refresh regrows the bar from empty.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, newWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.width = ((Float) valueAnimator.getAnimatedValue()).intValue();
                // Each frame writes the width back through setLayoutParams so the change triggers
                // a new layout.
                mConsultCardProgressValueLayout.setLayoutParams(params);
            }
        });
        // A 1 ms duration makes the bar reach its final width almost at once.
        valueAnimator.setDuration(1);
        valueAnimator.start();
    }

    private void registerMeasure() {
        mConsultCardProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions have only
                // removeGlobalOnLayoutListener. Removing it on the first call makes the listener
                // run once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mConsultCardProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mConsultCardProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                maxWidth = mConsultCardProgressBar.getMeasuredWidth();

                refreshData();
            }
        });
    }
}
