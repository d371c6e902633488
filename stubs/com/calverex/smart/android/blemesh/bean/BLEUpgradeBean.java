// Stand-in for the maker's device SDK: one firmware upgrade offered for a Bluetooth device.
package com.calverex.smart.android.blemesh.bean;

public class BLEUpgradeBean {
}
