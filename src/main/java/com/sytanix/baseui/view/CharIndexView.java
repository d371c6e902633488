/*
 * Turns touches on a strip of 27 index characters into selections. onDraw and onTouchEvent split
 * the height into the same equal cells, so the character drawn at a point is the one reported
 * there. lastIndex makes a slide report each character once, as it enters it.
 */
package com.sytanix.baseui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a sorted list: A to Z and #, top to bottom. Touching or sliding over a
 * letter reports it; letting go reports null to onCharIndexSelected.
 */
public class CharIndexView extends View {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener onCharIndexChangedListener;
    /**
     * Set to -1 after a lift, so the next touch always reports.
     */
    private int lastIndex = -1;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public OnCharIndexChangedListener getOnCharIndexChangedListener() {
        return onCharIndexChangedListener;
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.onCharIndexChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) CHARS.length();
        // Text fills 80% of the cell or of the width, whichever is less.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < CHARS.length(); i++) {
            canvas.drawText(String.valueOf(CHARS.charAt(i)), getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastIndex = -1;
            if (onCharIndexChangedListener != null) {
                onCharIndexChangedListener.onCharIndexSelected(null);
            }
            return true;
        }
        // Example: in a 540 px view, y = 130 gives 130 / 540 * 27 = 6.5, truncated to 6, which is
        // G; touches past either end clamp to A or #.
        int index = (int) (event.getY() / getHeight() * CHARS.length());
        index = Math.max(0, Math.min(CHARS.length() - 1, index));
        if (index != lastIndex) {
            lastIndex = index;
            if (onCharIndexChangedListener != null) {
                char c = CHARS.charAt(index);
                // A new character fires both callbacks, once as a char and once as a string.
                onCharIndexChangedListener.onCharIndexChanged(c);
                onCharIndexChangedListener.onCharIndexSelected(String.valueOf(c));
            }
        }
        // Every event is consumed so the strip keeps receiving the moves of a slide.
        return true;
    }

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char currentIndex);

        void onCharIndexSelected(String currentIndex);
    }
}
