// Stand-in for the maker's device SDK: the device timer request manager. Called members only.
package com.calverex.smart.device.timer;

public interface IDeviceTimerManager {
    void onDestroy();
}
