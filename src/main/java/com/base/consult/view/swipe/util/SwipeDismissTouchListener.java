/*
 * Each instance serves a single row view and a token and tracks one gesture at a time in mDownX,
 * mDownY, mSwiping and a pooled VelocityTracker. ACTION_DOWN starts the tracker, ACTION_MOVE
 * decides once whether the gesture is a horizontal swipe, and ACTION_UP or ACTION_CANCEL settles
 * it and hands off to slide. slide animates the row and fires the callback at the end only when
 * the row slides out.
 */
package com.base.consult.view.swipe.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets one list row be swiped away sideways. While dragged the row follows the finger and fades.
 * Released past half its width, or flung sideways at least the minimum velocity (px/s), it slides
 * out and the callback gets the row and its token; otherwise it slides back. Touches that are no
 * swipe go on to the row itself, so its clicks keep working.
 */
public class SwipeDismissTouchListener<T> implements View.OnTouchListener {

    private final View mView;
    private final T mToken;
    private final OnDismissCallback<T> mCallback;
    private final int mMinFlingVelocity;
    /**
     * Distance in pixels the finger must travel before a drag can count as a swipe.
     */
    private final int mSlop;
    /**
     * Length of the slide animation: the platform's short animation time in milliseconds.
     */
    private final long mAnimationTime;

    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;

    public SwipeDismissTouchListener(View view, T token, OnDismissCallback<T> callback, int minFlingVelocity) {
        mView = view;
        mToken = token;
        mCallback = callback;
        mMinFlingVelocity = minFlingVelocity;
        mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        mAnimationTime = view.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // A recycled row may still be slid out from an earlier swipe.
        view.animate().setListener(null).cancel();
        view.setTranslationX(0);
        view.setAlpha(1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates, because the row itself moves under the finger.
        float dx = event.getRawX() - mDownX;

        // dx uses the down point of the previous gesture on ACTION_DOWN; that value is ignored in
        // this case.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                // Consumed, so the rest of the gesture comes here too.
                mView.onTouchEvent(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                // A MOVE whose tracker was never started or was already recycled is passed to the
                // row unchanged.
                if (mVelocityTracker == null) {
                    break;
                }
                mVelocityTracker.addMovement(event);
                // A swipe starts once horizontal travel passes the slop and vertical travel stays
                // under half of it. With slop 16, dx=40 and dy=15 start a swipe (15 < 20), while
                // dy=25 does not.
                if (!mSwiping && Math.abs(dx) > mSlop && Math.abs(event.getRawY() - mDownY) < Math.abs(dx) / 2) {
                    mSwiping = true;
                    // From now on the list must not take the gesture for a scroll, and the row
                    // must not take it for a click.
                    mView.getParent().requestDisallowInterceptTouchEvent(true);
                    // A copy of the current event, changed to CANCEL, tells the row its pending
                    // press has ended; the copy is recycled right after use.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mView.setTranslationX(dx);
                    // Alpha falls linearly and reaches 0 at half the width. With width 400, dx=100
                    // gives 1-2*100/400=0.5 and dx=200 gives 0. Math.max(1, width) avoids dividing
                    // by zero before layout.
                    mView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(dx) / Math.max(1, mView.getWidth())));
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker == null) {
                    break;
                }
                boolean dismiss = false;
                // Only an UP that ends a swipe can dismiss; a CANCEL always slides the row back.
                if (mSwiping && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.addMovement(event);
                    // Velocity in pixels per second, the same unit as mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    // Dismiss when the row was dragged past half its width, or on a fling that is
                    // fast enough, more horizontal than vertical and in the same direction as the
                    // drag. For example, dx=-50 with vx=-900 and a minimum of 800 dismisses to the
                    // left, while vx=+900 does not.
                    dismiss = Math.abs(dx) > mView.getWidth() / 2
                            || (Math.abs(vx) >= mMinFlingVelocity && Math.abs(vy) < Math.abs(vx) && (vx < 0) == (dx < 0));
                }
                // The tracker goes back to the pool on both UP and CANCEL, so the next DOWN must
                // obtain a fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mSwiping) {
                    mSwiping = false;
                    // mSwiping is cleared before the animation starts, so a gesture begun during
                    // the slide starts from a clean state.
                    slide(dismiss, dx);
                    return true;
                }
                break;
        }

        // Events that are not part of a swipe reach the row, and returning true keeps the rest of
        // the gesture coming here.
        mView.onTouchEvent(event);
        return true;
    }

    private void slide(boolean out, float dx) {
        mView.animate()
                .translationX(out ? Math.signum(dx) * mView.getWidth() : 0)
                .alpha(out ? 0 : 1)
                .setDuration(mAnimationTime)
                .setListener(!out ? null : new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared first because the view's animator is shared, so later animations
                        // on this view must not trigger the callback again.
                        mView.animate().setListener(null);
                        mCallback.onDismiss(mView, mToken);
                    }
                });
    }

    /**
     * Told when a row has been swiped out of view.
     */
    public interface OnDismissCallback<T> {
        void onDismiss(View view, T token);
    }
}
