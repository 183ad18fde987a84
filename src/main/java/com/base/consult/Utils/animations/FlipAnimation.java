/*
 * Each frame rotates a camera about the Y axis and writes the result into the transformation
 * matrix. The rotation is centred using the size saved in initialize, which the framework calls
 * before any frame runs. The front and back views are swapped from inside the frame callback.
 */
package com.base.consult.Utils.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a container around its vertical axis. Halfway, when the container is edge-on, the front
 * is hidden and the back shown. With repeat mode {@link Animation#REVERSE} it turns the other way
 * and swaps back to the front.
 */
public class FlipAnimation extends Animation {

    private static final long DURATION_MS = 500;

    private final View mFront;
    private final View mBack;
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public FlipAnimation(View front, View back) {
        mFront = front;
        mBack = back;
        setDuration(DURATION_MS);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Taken from the configured repeat mode, so it holds for every pass of the animation; it
        // reverses the direction and decides which side ends up visible.
        boolean toFront = getRepeatMode() == REVERSE;
        float degrees = 180f * interpolatedTime;

        // Example: at 0.75 the angle 135 becomes -45, leaving the newly shown side 45 degrees
        // short of flat; at exactly 0.5 it is -90, which is edge-on.
        if (interpolatedTime >= 0.5f) {
            // second half: the other side turns in from edge-on
            degrees -= 180f;
            mFront.setVisibility(toFront ? View.VISIBLE : View.GONE);
            mBack.setVisibility(toFront ? View.GONE : View.VISIBLE);
        }
        if (toFront) {
            degrees = -degrees;
        }

        Matrix matrix = t.getMatrix();
        // save and restore undo this frame's rotation, so the next frame starts from an unrotated
        // camera.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the centre to the origin before the rotation and back after it makes the view
        // turn about its own middle rather than its top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
