// Stand-in for the activator kit's scan type constants: the ways a nearby device can be found.
package com.calverex.smart.activator.core.kit.constant;

public enum ThingActivatorScanType {
    BLUETOOTH, EZ, SUB, LOCAL_GATEWAY, FREE_PWD, GW_ROUTER, MATTER, LIGHTNING
}
