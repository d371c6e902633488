// Stand-in for the maker's SDK Bluetooth pairing step: which step the device with that uuid reached.
package com.calverex.smart.android.ble.bean;

public class ActivatorStep {
    public int step;
    public String uuid;
}
