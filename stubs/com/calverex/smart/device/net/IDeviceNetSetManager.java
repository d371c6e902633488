// Stand-in for the maker's device SDK: the manager of one device's network settings. Called members only.
package com.calverex.smart.device.net;

public interface IDeviceNetSetManager {
    void onDestroy();
}
