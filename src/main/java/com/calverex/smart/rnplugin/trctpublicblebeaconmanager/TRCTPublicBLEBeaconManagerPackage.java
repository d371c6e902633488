/*
 * Registers the beacon native modules with React Native. createNativeModules builds two modules,
 * TRCTPublicBLEBeaconManager and ThingRCTPublicBLEBeaconManager, on the same application context.
 * The package adds no view managers.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTPublicBLEBeaconManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTPublicBLEBeaconManager(reactApplicationContext));
        modules.add(new ThingRCTPublicBLEBeaconManager(reactApplicationContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // An empty immutable list is returned because the package supplies no native views.
        return Collections.emptyList();
    }

}
