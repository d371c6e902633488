/*
 * Edit text that pins a collapsed cursor to the end of its text and ignores touch-downs that
 * arrive in quick succession, keeping the time of the last touch-down in lastTime. Each
 * constructor resets it to zero, so the first touch always passes.
 */
package com.calverex.smart.scene.device.datapoint.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class LastInputEditText extends AppCompatEditText {
    private long lastTime;

    public LastInputEditText(@NonNull Context context) {
        super(context);
        this.lastTime = 0L;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keep the cursor at the end of the text
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Swallow a second touch-down that follows within 500 ms
        if (motionEvent.getAction() == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastTime < 500) {
                // The timestamp is refreshed even on a swallowed touch. Taps at T, T+300 and T+600
                // ms therefore leave only the first through, because each later tap is measured
                // from the one just before it.
                this.lastTime = currentTimeMillis;
                return true;
            }
            this.lastTime = currentTimeMillis;
        }
        return super.onTouchEvent(motionEvent);
    }

    public LastInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lastTime = 0L;
    }

    public LastInputEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lastTime = 0L;
    }
}
