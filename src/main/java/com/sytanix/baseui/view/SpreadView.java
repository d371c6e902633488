/*
 * Animates three rings from the clock rather than from an animator. Each draw derives every ring's
 * phase from the current time and asks for another frame while the view is shown, so the loop
 * stops once it is hidden.
 */
package com.sytanix.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Rings that spread out from the centre and fade, while the view is shown (a search in progress). */
public class SpreadView extends View {
    private static final int RINGS = 3;
    private static final long PERIOD_MS = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x3C, 0x8C, 0xE7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of a period apart: at now mod 2000 = 500 the phases are 0.25,
            // about 0.58 and about 0.92, and radius grows and alpha falls with phase.
            float phase = ((now + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * phase, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
