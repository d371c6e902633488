/*
 * Routes each observed value from the timer setting screen to one static handler on
 * TimerSettingActivity. The route is chosen by an integer type set when the observer is built. One
 * class thus serves fourteen observed streams, each with a fixed value class.
 */
package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public final class TimerSettingObserver implements  Observer {
    public final int type;
    public final TimerSettingActivity activity;

    public TimerSettingObserver(TimerSettingActivity timerSettingActivity, int i) {
        this.type = i;
        this.activity = timerSettingActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // The mapping is fixed by number: 0 takes an Integer mode for the title and 1 a Boolean
        // for the loading dialog. 2 takes a Result error, 3 a Boolean for push visibility, and 4
        // and 5 Strings for the remark and repeat text. Each case casts the value to that class.
        switch (this.type) {
            case 0:
                TimerSettingActivity.updateTitleByMode(this.activity, (Integer) value);
                return;
            case 1:
                TimerSettingActivity.toggleLoadingDialog(this.activity, (Boolean) value);
                return;
            case 2:
                TimerSettingActivity.showErrorTip(this.activity, (Result) value);
                return;
            case 3:
                TimerSettingActivity.updateSupportPushVisibility(this.activity, (Boolean) value);
                return;
            case 4:
                TimerSettingActivity.setRemarkSubtitle(this.activity, (String) value);
                return;
            case 5:
                TimerSettingActivity.updateRepeatText(this.activity, (String) value);
                return;
            case 6:
                // 6 takes a raw List of data points to show.
                TimerSettingActivity.showDpList(this.activity, (List) value);
                return;
            case 7:
                // 7 and 8 take Booleans that hide the switch for groups and set its checked state.
                TimerSettingActivity.hideSwitchForGroup(this.activity, (Boolean) value);
                return;
            case 8:
                TimerSettingActivity.setSwitchChecked(this.activity, (Boolean) value);
                return;
            case 9:
                // 9 finishes the activity with a result. 10 updates the time picker from a String,
                // and 11 handles an unbound device.
                TimerSettingActivity.finishWithResult(this.activity, (Boolean) value);
                return;
            case 10:
                TimerSettingActivity.updateTimePicker(this.activity, (String) value);
                return;
            case 11:
                 TimerSettingActivity.handleDeviceUnbound(this.activity, (Boolean) value);
                return;
            case 12:
                // 12 is the only case taking a DeviceBean, used to check the device timezone.
                TimerSettingActivity.checkDeviceTimezone(this.activity, (DeviceBean) value);
                return;
            default:
                // Any type above 12 is treated as a String for the GCM tip.
                TimerSettingActivity.showGcmTip(this.activity, (String) value);
                return;
        }
    }
}
