/*
 * Zooms a Fresco picture by scaling the view itself around a pivot point. Pinches feed a
 * ScaleGestureDetector whose factor multiplies the current scale. Taps go to an optional
 * GestureDetector set through setTapListener, such as DoubleTapGestureListener. Every zoom passes
 * through zoomTo, which clamps the scale.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/** A picture view that zooms between 1x and 4x by pinching, or on a double tap. */
public class ZoomableDraweeViewSupport extends SimpleDraweeView {
    static final float MAX_SCALE = 4f;
    static final float DOUBLE_TAP_SCALE = 2f;
    private final ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private boolean allowTouchInterceptionWhileZoomed;
    private boolean longpressEnabled = true;

    public ZoomableDraweeViewSupport(Context context) {
        this(context, null);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale event multiplies the current scale. At 2x, a factor of 1.1 asks for
                // 2.2x.
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        if (tapDetector != null) {
            tapDetector.setIsLongpressEnabled(enabled);
        }
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        // The long-press flag is kept in a field, so a detector created later still takes the last
        // setting.
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setIsLongpressEnabled(longpressEnabled);
    }

    public boolean isZoomed() {
        return getScaleX() > 1f;
    }

    /** How far the view zooms in. */
    protected float getMaxScale() {
        return MAX_SCALE;
    }

    /** Zooms to scale (kept within 1x and the largest scale) around the point (x, y) of the view. */
    public void zoomTo(float scale, float x, float y) {
        // With the default largest scale, a scale of 0.5 becomes 1 and a scale of 6 becomes 4.
        float clamped = Math.max(1f, Math.min(getMaxScale(), scale));
        setPivotX(x);
        setPivotY(y);
        setScaleX(clamped);
        setScaleY(clamped);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        // While zoomed, the parent is asked not to intercept, so drags stay with the picture.
        if (isZoomed() && !allowTouchInterceptionWhileZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true consumes every event, so this view receives the whole gesture.
        return true;
    }
}
