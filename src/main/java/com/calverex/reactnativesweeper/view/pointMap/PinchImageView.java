package com.calverex.reactnativesweeper.view.pointMap;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that the user zooms with two fingers and moves with one. The zoom stays between 1 and
 * the max scale, and the view's centre is kept inside the limit rectangle (image pixels) once one
 * is set.
 */
public class PinchImageView extends AppCompatImageView {
    private final Matrix imageMatrix = new Matrix();
    private float maxScale = 4f;
    private RectF limitRect;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector moveDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        if (getScale() > maxScale) {
            zoom(maxScale / getScale(), getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** The area (image pixels) the view's centre may show. */
    public void setLimitRectF(float left, float right, float top, float bottom) {
        limitRect = new RectF(left, top, right, bottom);
        apply();
    }

    /** Zooms to the given scale and brings the image point (x, y) to the view's centre. */
    public void scaleByPoint(float scale, float x, float y) {
        float target = Math.max(1f, Math.min(scale, maxScale));
        imageMatrix.reset();
        imageMatrix.postScale(target, target);
        imageMatrix.postTranslate(getWidth() / 2f - x * target, getHeight() / 2f - y * target);
        apply();
    }

    public float getScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(scale * factor, maxScale));
        imageMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    private void apply() {
        if (limitRect != null && !limitRect.isEmpty()) {
            // The image point under the view's centre is held inside the limit rectangle.
            float scale = getScale();
            float[] values = new float[9];
            imageMatrix.getValues(values);
            float centreX = (getWidth() / 2f - values[Matrix.MTRANS_X]) / scale;
            float centreY = (getHeight() / 2f - values[Matrix.MTRANS_Y]) / scale;
            float dx = Math.max(limitRect.left, Math.min(centreX, limitRect.right)) - centreX;
            float dy = Math.max(limitRect.top, Math.min(centreY, limitRect.bottom)) - centreY;
            imageMatrix.postTranslate(-dx * scale, -dy * scale);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            moveDetector.onTouchEvent(event);
        }
        return true;
    }
}
