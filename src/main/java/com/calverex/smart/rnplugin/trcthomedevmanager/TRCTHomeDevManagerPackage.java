/*
 * Registers the home-device native modules with React Native. Each createNativeModules call builds
 * a new list holding a TRCTHomeDevManager and a ThingRCTHomeDevManager for the given context.
 * createViewManagers returns an empty list, so no native views are added.
 */
package com.calverex.smart.rnplugin.trcthomedevmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTHomeDevManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new TRCTHomeDevManager(reactContext));
        modules.add(new ThingRCTHomeDevManager(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
