/*
 * Sends each LiveData value observed by the timer list screen to a static TimerActivity handler.
 * The handler is picked by the type fixed at construction, so one class backs several observed
 * fields.
 */
package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.mvp.bean.Result;

import java.util.List;

public final class TimerObserver implements Observer {
    public final int type;
    public final TimerActivity activity;

    public TimerObserver(TimerActivity timerActivity, int i) {
        this.type = i;
        this.activity = timerActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // 0 takes a List of timers and 1 a Boolean loading flag. 2 takes a Result error and 3 a
        // String for a switch change. Any other type, not only 4, is treated as a deleted-timer
        // String. A value of the wrong class throws ClassCastException.
        switch (this.type) {
            case 0:
                TimerActivity.onListDataChanged(this.activity, (List) value);
                return;
            case 1:
                TimerActivity.onLoadingChanged(this.activity, (Boolean) value);
                return;
            case 2:
                TimerActivity.onRequestError(this.activity, (Result) value);
                return;
            case 3:
                TimerActivity.onTimerSwitchChanged(this.activity, (String) value);
                return;
            default:
                TimerActivity.onTimerDeleted(this.activity, (String) value);
                return;
        }
    }
}
