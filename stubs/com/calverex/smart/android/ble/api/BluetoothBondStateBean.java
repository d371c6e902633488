// Stand-in for the maker's SDK bean of a device's classic Bluetooth bond: its address and name.
package com.calverex.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
    public String bluetoothName;

    public String getMac() { return mac; }

    public String getBluetoothName() { return bluetoothName; }
}
