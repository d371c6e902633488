package com.calverex.smart.plugin.tuniphonebluetoothmanager.bean;

/** Whether the phone's Bluetooth adapter is on. */
public class BlueToothStateBean {
    public boolean available;
}
