// Stand-in for the maker's bean: how a single Bluetooth device is reached.
package com.calverex.smart.device.info.sdk.bean;

public enum ConnectAbility {
    GATEWAY,
    PHONE,
    PHONE_AND_GATEWAY
}
