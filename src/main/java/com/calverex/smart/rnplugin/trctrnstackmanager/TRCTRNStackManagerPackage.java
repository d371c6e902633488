/*
 * Registers this plugin's two native modules with React Native, TRCTRNStackManager and
 * ThingRCTRNStackManager. Both are built with the same application context.
 */
package com.calverex.smart.rnplugin.trctrnstackmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTRNStackManagerPackage implements ReactPackage {

    public TRCTRNStackManagerPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new TRCTRNStackManager(reactContext));

        modules.add(new ThingRCTRNStackManager(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Provides no view managers; this package supplies only the native modules above.
        return Collections.emptyList();
    }

}
