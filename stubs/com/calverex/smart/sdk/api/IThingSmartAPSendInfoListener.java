// Stand-in for the maker's SDK listener of a hotspot pairing's extra step: the security level
// the Wi-Fi went to the device at (a pause of the pairing reaches the pairing listener).
package com.calverex.smart.sdk.api;


public interface IThingSmartAPSendInfoListener {
    void didPassWIFIToSecurityLevelDeviceWithUUID(int level, String uuid);
}
