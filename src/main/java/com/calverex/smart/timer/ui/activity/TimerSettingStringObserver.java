/*
 * Has no type switch: every value it observes is cast to String and passed to
 * TimerSettingActivity.reportCrash.
 */
package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

public final class TimerSettingStringObserver implements  Observer {
    @Override
    public final void onChanged(Object obj) {
        TimerSettingActivity.reportCrash((String) obj);
    }
}
