/*
 * A frame layout that animates its own height changes. When its content re-measures to a new
 * height, it keeps reporting the previous height for that pass, animates the layout-params height
 * from old to new, and then lets the height wrap content again. onMeasure records a baseline
 * height on the first pass after creation or after each animation, and starts the animation when a
 * later pass differs. setHeight starts the same animation toward an explicit height. Measuring,
 * the animation's per-frame transformation and its listener share mInitialHeight, mIsAnimating and
 * mSizeAnimation, and start, end and repeat events go on to the listener given to setHeight.
 */
package com.base.consult.view.cards.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.graphics.view.LayerTypeUtils;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.activity.ConsultActivity;

import org.jetbrains.annotations.Nullable;

public class CardView extends FrameLayout {

    private static final String TAG = "base_card";
    // height from the layout params when attached to the window
    private int mLayoutParamsHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
    // height of the view before the animation starts
    private Integer mInitialHeight = null;
    // state tracking variable
    private boolean mIsAnimating = false;
    // animation listener
    private Animation.AnimationListener mAnimationListener;
    // the last size animation, which may be set on the view and not yet started
    private Animation mSizeAnimation;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While a size animation runs, onMeasure measures the height that animation writes each
        // frame as it is, so it takes no new baseline and starts no new animation.
        if (!mIsAnimating) {
            // A null baseline means no height has been recorded yet, so this pass's height becomes
            // the baseline. Otherwise a pass with a different height reports the baseline and
            // animates toward the new height: with a baseline of 200 px and content now measuring
            // 300 px, this pass reports 200, the animation grows the card by 100 px, and the
            // height ends at wrap content.
            if (mInitialHeight == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                mInitialHeight = getMeasuredHeight();
            } else {
                // obtain measured height
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // check if measured height fits the original place we want
                if (getMeasuredHeight() != mInitialHeight) {
                    // if we are animating now -> set the measured frame height
                    // else initiate the height change
                    if (mIsAnimating) {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    } else {
                        // obtain new height
                        int newHeight =  getMeasuredHeight();

                        // reset height to our target height
                        setMeasuredDimension(getMeasuredWidth(), mInitialHeight);

                        // get measured width
                        int origW =  getMeasuredWidth();

                        // initiate our animation
                        animateSizeChange(origW, newHeight, origW, mInitialHeight, true);

                    }
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        ServiceProvider.get(LoggingService.class).log(this, "Measuring height: " + getMeasuredHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLayoutParamsHeight = getLayoutParams().height;
    }

    /**
     * Animates the layout-params height from oldh to h; w and oldw play no part in the
     * calculation. Does nothing while a size animation runs or is set and not yet started. With
     * wrapContentAfterAnimation the final height is WRAP_CONTENT; otherwise it stays fixed at h.
     */
    private void animateSizeChange(final int w, final int h, final int oldw,
                                   final int oldh, final boolean wrapContentAfterAnimation) {
        LogcatHelper.get().d(TAG, "try to animate");
        // mIsAnimating only turns true in onAnimationStart, so a size animation that is set on
        // the view but has not started yet also counts as running.
        boolean notAnimating = !mIsAnimating && (mSizeAnimation == null || getAnimation() != mSizeAnimation || mSizeAnimation.hasEnded());

        if (notAnimating) {
            LogcatHelper.get().d(TAG, "Add size change animation");
            // The difference is negative when the card shrinks, so the same formula covers both
            // growing and shrinking.
            final int diff = h - oldh;

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Frames that arrive before onAnimationStart leave the height alone, because
                    // mIsAnimating is true only between the listener's start and end callbacks.
                    if (mIsAnimating) {
                        // For example, oldh 200, diff 100 and interpolatedTime 0.5 give a height
                        // of 250.
                        int currentHeight = (int) (oldh + diff * interpolatedTime);
                        getLayoutParams().height = currentHeight;
                        ServiceProvider.get(LoggingService.class).log(this, "animating height: " + getLayoutParams().height);
                        // requestLayout applies the new params height, and the onMeasure it
                        // triggers sees mIsAnimating and measures plainly.
                        requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            // The duration in milliseconds equals the starting height in dp: oldh of 300 px at
            // density 2.0 lasts 150 ms, and a starting height of 0 gives a duration of zero.
            int duration = (int) (oldh / getContext().getResources().getDisplayMetrics().density);
            a.setDuration(duration);
            // Kept so the pending-or-running check above can recognise this animation while it is
            // attached to the view.
            mSizeAnimation = a;
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsAnimating = true;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // end our animation and reset our values

                    if (wrapContentAfterAnimation) {
                        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                        ServiceProvider.get(LoggingService.class).log(this, "Animation done, setting height to wrap content");
                    } else {
                        getLayoutParams().height = h;
                        ServiceProvider.get(LoggingService.class).log(this, "Animation done, setting height to " + h);
                    }
                    // Clearing the baseline makes the next onMeasure take the settled height as
                    // its new reference.
                    mInitialHeight = null;
                    // The hardware layer is used only while animating; the card goes back to no
                    // layer afterwards.
                    LayerTypeUtils.setLayerType(CardView.this, View.LAYER_TYPE_NONE, null);
                    ServiceProvider.get(LoggingService.class).log(this, "Ended cardview animation");

                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd(animation);
                    }

                    // Cleared only after the external listener runs, so code in that listener
                    // still sees the card as animating.
                    mIsAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat(animation);
                    }
                }
            });

            Animation lastAnim = getAnimation();
            // Any unfinished animation here is another animation, because the check above excludes
            // an unfinished size animation. Its listener is replaced, so the size animation starts
            // when it ends instead of cutting it off, and whatever listener it had before is no
            // longer called.
            if (lastAnim != null && !lastAnim.hasEnded()) {
                lastAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        invalidate();
                        // The hardware layer is switched on only right before the chained size
                        // animation starts.
                        LayerTypeUtils.setLayerType(CardView.this, View.LAYER_TYPE_HARDWARE, null);
                        startAnimation(a);
                        ServiceProvider.get(LoggingService.class).log(this, "Starting stacked animation");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                LayerTypeUtils.setLayerType(CardView.this, View.LAYER_TYPE_HARDWARE, null);
                CardView.this.startAnimation(a);
            }
        }
    }

    /**
     * The listener is kept for every later size animation, including those started from onMeasure,
     * until another call replaces it. The height animates from the current measured height to the
     * given height. If a size animation is already pending or running, nothing animates, but the
     * listener is still replaced.
     */
    public void setHeight(int height, Animation.AnimationListener listener, final boolean wrapContentAfterAnimation) {
        mAnimationListener = listener;

        animateSizeChange(getMeasuredWidth(), height, getMeasuredWidth(), getMeasuredHeight(), wrapContentAfterAnimation);
    }

    @Nullable
    public ConsultActivity getConsultActivity() {
        Context c = getContext();
        ConsultActivity a = null;
        // Returns null when the context is not itself a ConsultActivity, for example a wrapper
        // around one.
        if (c != null && c instanceof ConsultActivity) {
            a = (ConsultActivity) c;
        }
        return a;
    }

}
