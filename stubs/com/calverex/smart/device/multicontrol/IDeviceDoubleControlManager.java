// Stand-in for the maker's device SDK: the double-control (two devices' switches linked) request manager. Called members only.
package com.calverex.smart.device.multicontrol;

public interface IDeviceDoubleControlManager {
    void onDestroy();
}
