/*
 * Registers this bridge manager and ThingRCTPBTBridgeManager as native modules for each React
 * context passed in, and provides no view managers.
 */
package com.calverex.smart.rnplugin.trctpbtbridgemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTPBTBridgeManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a fresh list with new instances on each call, so each React context gets its own
        // pair of modules, both constructed with that context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTPBTBridgeManager(reactContext));
        modules.add(new ThingRCTPBTBridgeManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
