// Stand-in for the maker's SDK listener of a hotspot pairing's extra steps: the security level
// the Wi-Fi went to the device at, and a pause of the pairing.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

public interface IThingSmartAPSendInfoListener {
    void didPassWIFIToSecurityLevelDeviceWithUUID(int level, String uuid);

    default void onActivatorStatePauseCallback(PauseStateData data) {
    }
}
