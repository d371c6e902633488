/*
 * Registers the two native modules for external BLE module queries, both built on the same
 * application context, and contributes no view managers.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTBleExtDeviceManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Every call builds a new list holding new module instances.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTBleExtDeviceManager(reactContext));
        modules.add(new ThingRCTBleExtDeviceManager(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Returning an empty list keeps this package limited to native modules.
        return Collections.emptyList();
    }
}
