// Stand-in for the maker's SDK: the change a timer status update makes.
package com.calverex.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN, CLOSE, DELETE
}
