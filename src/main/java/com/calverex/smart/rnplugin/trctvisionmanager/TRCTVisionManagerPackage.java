/*
 * Registers two native modules, TRCTVisionManager and ThingRCTVisionManager, on the given React
 * Native context, and returns an empty list of view managers.
 */
package com.calverex.smart.rnplugin.trctvisionmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTVisionManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list and both module instances are created again on every call.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTVisionManager(reactContext));
        modules.add(new ThingRCTVisionManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
