/*
 * Registered as the shortcut service implementation, it builds shortcut plugins by type. Type 1
 * yields a device shortcut plugin bound to the given context. Every other type yields null, so
 * callers must check the result.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.DeviceShortcutPlugin;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Locale;

@ThingService("com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService")
public class ShortcutServiceImpl extends AbsShortcutService {
    private static final String TAG = "ShortcutServiceImpl";

    @Override
    public void onCreate() {
        L.d(TAG, "onCreate");
    }

    @Override
    public IShortcutPlugin factory(@NonNull Context context, int type) {
        String log = String.format(Locale.ENGLISH, "factory, type: %d", type);
        L.d(TAG, log);
        // Type 1 is the same value PinShortcutApp requires before it routes a shortcut.
        if (type == 1) {
            return new DeviceShortcutPlugin(context);
        }
        return null;
    }
}
