package com.calverex.smart.commonbiz.shortcut.device.domain.model;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * A device's shortcut: the device and the home it was pinned in; one shortcut a device.
 */
public abstract class DeviceModel implements IShortcutPlugin.Params {
    public String devId;
    public String homeId;

    @Override
    public String shortcutId() {
        return devId;
    }
}
