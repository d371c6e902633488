/*
 * Registers the laser-map native modules with React Native. createNativeModules builds
 * TRCTLaserManager and ThingRCTLaserManager from the same context.
 */
package com.calverex.smart.rnplugin.trctlasermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTLaserManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTLaserManager(reactContext));
        modules.add(new ThingRCTLaserManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds no native UI components, so an empty immutable list is returned.
        return Collections.emptyList();
    }
}
