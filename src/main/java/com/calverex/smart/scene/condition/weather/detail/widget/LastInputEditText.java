/*
 * An EditText that pins a collapsed caret to the end of the text and swallows any touch-down
 * arriving within 500 ms of the previous one.
 */
package com.calverex.smart.scene.condition.weather.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 光标始终处于最后
 */
public class LastInputEditText extends AppCompatEditText {
    private long lastTime = 0L; //记录上次点击时间

    public LastInputEditText(@NonNull Context context) {
        super(context);
    }

    public LastInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved, so a range selection such as select-all is left in
        // place.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    /**
     * 防止连续点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Taps at 1000, 1300 and 1700 ms are each dropped, because every tap resets the timer
            // even when it is swallowed.
            if (currentTime - lastTime < 500) {
                lastTime = currentTime;
                // Returning true consumes the event, so the base class never sees it.
                return true;
            }
            lastTime = currentTime;
        }
        return super.onTouchEvent(event);
    }
}
