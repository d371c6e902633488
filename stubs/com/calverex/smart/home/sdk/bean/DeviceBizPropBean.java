// Stand-in for the maker's SDK bean of a device's business properties: its Bluetooth capability mask.
package com.calverex.smart.home.sdk.bean;

public class DeviceBizPropBean {
    private String bluetoothCapability;

    public String getBluetoothCapability() { return bluetoothCapability; }

    public void setBluetoothCapability(String bluetoothCapability) { this.bluetoothCapability = bluetoothCapability; }

    private boolean zigbeeInstallCode;

    /** Whether the gateway pairs Zigbee sub-devices by their install codes. */
    public boolean isZigbeeInstallCode() { return zigbeeInstallCode; }
}
