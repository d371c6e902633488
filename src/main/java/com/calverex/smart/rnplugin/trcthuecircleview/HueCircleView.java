/*
 * Size drives the drawing: onSizeChanged fits the gradient and stroke widths to the view, and
 * onDraw places ring and thumb from the same radius. onTouchEvent turns a touch's angle into a hue
 * through setHue, which wraps it and redraws; the hue follows every move, but JavaScript hears of
 * it only on release.
 */
package com.calverex.smart.rnplugin.trcthuecircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A ring of all hues, red at the right going clockwise, with a thumb at the chosen hue. A touch on
 * the ring chooses the hue under it and tells the panel's JavaScript ("topChange", {hue}); a touch
 * that starts inside or outside the ring is not taken.
 */
public class HueCircleView extends View {
    /**
     * Red ends the list too so the sweep closes without a seam; seven evenly spread colours put
     * one every 60 degrees, yellow at 60, green at 120.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hue;

    public HueCircleView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.WHITE);
    }

    public int getHue() {
        return hue;
    }

    /** The hue shown, 0 to 359 (others wrap). */
    public void setHue(int hue) {
        // Java's % keeps the sign, so atan2's negative angles need the second step: -90 becomes
        // 270.
        this.hue = ((hue % 360) + 360) % 360;
        invalidate();
    }

    /**
     * Half the shorter side; a 200 by 300 view gives radius 100 and a ring 25 wide.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float ringWidth() {
        return radius() / 4f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ringPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        ringPaint.setStrokeWidth(ringWidth());
        thumbPaint.setStrokeWidth(ringWidth() / 6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Strokes are centred on their circle, so radius 100 and width 25 draw at 87.5, a band
        // from 75 to 100, the band ACTION_DOWN accepts.
        float r = radius() - ringWidth() / 2f;
        canvas.drawCircle(cx, cy, r, ringPaint);
        double angle = Math.toRadians(hue);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), ringWidth() / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // Only the first touch is checked; later moves anywhere still set the hue.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (distance > radius() || distance < radius() - ringWidth())) {
            return false;
        }
        setHue((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            WritableMap map = Arguments.createMap();
            map.putInt("hue", hue);
            ((ThemedReactContext) getContext()).getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topChange", map);
        }
        return true;
    }
}
