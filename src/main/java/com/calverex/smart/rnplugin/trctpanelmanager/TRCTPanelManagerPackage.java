/*
 * Registers this plugin's React Native modules: two panel manager modules that receive the same
 * context and a shared creation timestamp. The package provides no view managers.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTPanelManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The time is read once and given to both modules, so the pair built by one call carries
        // an identical create time.
        long createTime = System.currentTimeMillis();
        modules.add(new TRCTPanelManager(reactContext, createTime));
        modules.add(new ThingRCTPanelManager(reactContext, createTime));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
