// Stand-in for the maker's SDK: the kind of target a timer notice check asks about.
package com.calverex.smart.home.sdk.constant;

public enum TimerTypeEnum {
    DEVICE, GROUP
}
