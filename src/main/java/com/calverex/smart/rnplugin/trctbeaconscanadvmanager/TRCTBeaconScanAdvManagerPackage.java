/*
 * Registers the two beacon-scan native modules, each given the same application context, and
 * returns no view managers.
 */
package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTBeaconScanAdvManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A new list and new module instances are created on every call, in this fixed order.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTBeaconScanAdvManager(reactContext));
        modules.add(new ThingRCTBeaconScanAdvManager(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The empty list is immutable, which keeps this package limited to native modules.
        return Collections.emptyList();
    }
}
