/*
 * Animates from one Matrix to another by recomputing all nine matrix values from the start value,
 * the end value and the animation fraction on each frame, then handing the result to a listener.
 * The constructor copies both matrices' values up front, so later changes to those Matrix objects
 * do not affect a running animation.
 */
package com.calverex.reactnativesweeper.anim;

import app.device.TextAndConfigUtils;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    private float[] mStart = new float[9];
    private float[] mEnd = new float[9];
    private float[] mResult = new float[9];
    private AnimationListener mListener;
    Matrix mAnimtionMatrix = new Matrix();

    private static final int DEFAULT_DURATION = 200;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        for (int i = 0; i < 9; i++) {
            mResult[i] = TextAndConfigUtils.scaleAndOffsetFloat(mEnd[i], mStart[i], percent, mStart[i]);
        }
        if (mListener != null) {
            // The same Matrix instance is refilled every frame, so a listener that keeps it must
            // copy it.
            mAnimtionMatrix.setValues(mResult);
            mListener.onAnimationUpdate(mAnimtionMatrix);
        }
        // The end callback fires on the frame whose fraction equals exactly 1, separately from
        // ValueAnimator's own listeners.
        if (percent == 1) {
            if (mListener != null) {
                mListener.onAnimationEnd();
            }
        }
    }


    public MatrixAnimator(Matrix start, Matrix end) {
        this(start, end, DEFAULT_DURATION);
    }

    public MatrixAnimator(Matrix start, Matrix end, long duration) {
        setFloatValues(0f, 1f);
        setDuration(duration);
        addUpdateListener(this);
        start.getValues(mStart);
        end.getValues(mEnd);
    }

    public void setListener(AnimationListener listener) {
        this.mListener = listener;
    }

    public interface AnimationListener {
        void onAnimationEnd();
        void onAnimationUpdate(Matrix matrix);
    }
}
