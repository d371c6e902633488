package com.sytanix.main.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge on a device card: a grey track from left to right over the top and an arc
 * for progress out of max. With levelColour the arc goes from green (low) to red (high), as for
 * an air-quality reading; else it keeps one colour. With animate the arc runs to its new value.
 */
public class HalfCircleProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float shown;
    private boolean levelColour;
    private ValueAnimator animator;

    public HalfCircleProgressView(Context context) {
        this(context, null);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint p : new Paint[]{track, arc}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(12f);
        }
        track.setColor(Color.LTGRAY);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress, boolean levelColour, boolean animate) {
        this.levelColour = levelColour;
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(shown, progress);
            animator.addUpdateListener(a -> {
                shown = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shown = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = track.getStrokeWidth();
        float r = Math.min(getWidth() / 2f, getHeight()) - pad;
        oval.set(getWidth() / 2f - r, pad, getWidth() / 2f + r, pad + 2 * r);
        canvas.drawArc(oval, 180, 180, false, track);
        float part = max <= 0 ? 0 : Math.max(0, Math.min(1, shown / max));
        if (levelColour) {
            arc.setColor(Color.rgb((int) (255 * part), (int) (200 * (1 - part)), 0x40));
        } else {
            arc.setColor(Color.rgb(0x3C, 0x8C, 0xE7));
        }
        canvas.drawArc(oval, 180, 180 * part, false, arc);
    }
}
