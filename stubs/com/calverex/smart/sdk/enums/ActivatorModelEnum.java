// Stand-in for the maker's SDK Wi-Fi pairing modes: the device's hotspot (AP) or the quick mode (EZ), or a 4G gateway's mobile link.
package com.calverex.smart.sdk.enums;

public enum ActivatorModelEnum {
    THING_EZ, THING_AP, THING_STATIC_IP, THING_4G_GATEWAY
}
