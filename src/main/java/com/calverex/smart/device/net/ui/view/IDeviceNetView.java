package com.calverex.smart.device.net.ui.view;

/** What every device network page shows: that the device is offline. */
public interface IDeviceNetView {
    /** Tells that the device is offline, so its network can't be read. */
    void showOfflineDialog();
}
