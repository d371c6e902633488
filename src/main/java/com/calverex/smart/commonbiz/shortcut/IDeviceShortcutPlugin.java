package com.calverex.smart.commonbiz.shortcut;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * The plug-in for a device's shortcut (type 1).
 */
public interface IDeviceShortcutPlugin extends IShortcutPlugin {
}
