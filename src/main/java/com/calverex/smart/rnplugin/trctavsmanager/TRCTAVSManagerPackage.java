/*
 * Registers two native modules with the React Native bridge, each built on the same application
 * context, and supplies no view managers.
 */
package com.calverex.smart.rnplugin.trctavsmanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTAVSManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A fresh list is built on each call, so every invocation yields new module instances.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTAVSManager(reactContext));
        modules.add(new ThingRCTAVSManager(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The empty list is immutable, and this package contributes no UI components.
        return Collections.emptyList();
    }
}
