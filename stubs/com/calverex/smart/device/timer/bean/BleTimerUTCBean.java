// Stand-in for the maker's SDK: the cloud's UTC form of a Bluetooth device's timers.
package com.calverex.smart.device.timer.bean;

public class BleTimerUTCBean {
}
