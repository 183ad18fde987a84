/*
 * An abstract card whose front and back views, supplied by subclasses, are swapped by a flip
 * animation run on a container view; the container defaults to the card itself. Each flip toggles
 * the flipped flag at once, before the animation plays, and reuses a single FlipAnimation built on
 * the first flip. Front and back get hardware layers for the run. Subclasses also decide how a
 * back press is handled.
 */
package com.base.consult.view.cards.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.obravia.android.graphics.view.LayerTypeUtils;
import com.base.consult.Utils.animations.FlipAnimation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FlipableCard extends CardView {
    public enum FlipState{
        FRONT,
        BACK
    }

    private FlipAnimation mFlipAnimation;
    private View mFlipContainer;
    private Boolean mIsFlipped = false;

    public abstract boolean onBackPressed();

    /**
     * Unlike the other constructors, this one does not call init, which has no body.
     */
    public FlipableCard(Context context) {
        super(context);

    }

    public FlipableCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlipableCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
    }

    public abstract View getFront();
    public abstract View getBack();

    public void flip(){
        if(mFlipContainer == null){
            // Later calls without a container reuse whichever container the last flip used.
            mFlipContainer = this;
        }

        flip(mFlipContainer);
    }

    public void flip(@NotNull View flipContainer){
        flip(flipContainer, null);
    }
    public void flip(@NotNull View flipContainer, @Nullable final Animation.AnimationListener listener){
        // update reference to Container so we know where we are animating
        mFlipContainer = flipContainer;

        // invert flipping
        mIsFlipped = !mIsFlipped;

        // initialize animation
        if(mFlipAnimation == null) {
            // Built once from the views that getFront and getBack return at the first flip, so
            // those views must exist by then. The listener wrapped here is the one from this first
            // call; listeners passed to later flips are never attached.
            mFlipAnimation = new FlipAnimation(getFront(), getBack());
            mFlipAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if(listener != null){
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both views keep the hardware layer after the flip ends.
                    LayerTypeUtils.setLayerType(getFront(), View.LAYER_TYPE_HARDWARE, null);
                    LayerTypeUtils.setLayerType(getBack(), View.LAYER_TYPE_HARDWARE, null);

                    if(listener != null){
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if(listener != null){
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
        }

        // change animation depending on visibility
        if(getFront().getVisibility() == View.GONE){
            // The direction comes from the front's visibility when flip is called, not from
            // mIsFlipped.
            mFlipAnimation.setRepeatMode(Animation.REVERSE);
        }else{
            mFlipAnimation.setRepeatMode(-1);
        }

        // run the animation
        LayerTypeUtils.setLayerType(getFront(), View.LAYER_TYPE_HARDWARE, null);
        LayerTypeUtils.setLayerType(getBack(), View.LAYER_TYPE_HARDWARE, null);
        flipContainer.startAnimation(mFlipAnimation);
    }

    /**
     * Shows the toggled state as soon as flip is called, even while the animation is still
     * running.
     */
    public Boolean isFlipped(){
        return mIsFlipped;
    }

}
