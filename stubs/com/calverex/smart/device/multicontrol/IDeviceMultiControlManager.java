// Stand-in for the maker's device SDK: the multi-control group request manager. Called members only.
package com.calverex.smart.device.multicontrol;

public interface IDeviceMultiControlManager {
    void onDestroy();
}
