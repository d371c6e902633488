// Stand-in for the maker's device SDK: the device timer request manager. Called members only.
package com.calverex.smart.device.timer;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;

public interface IDeviceTimerManager {
    void onDestroy();

    /** The cloud's UTC form of the listed timers (ids joined by commas) of a Bluetooth device. */
    void getUTCTimerList(String devId, String timerIds, Business.ResultListener<Object> listener);

    /** Whether the device or group can notify the app when its timers run. */
    void isSupportTimerNotice(String devId, TimerTypeEnum type, Business.ResultListener<Object> listener);

    void updateDeviceTimeZone(String devId, String timezoneId);
}
