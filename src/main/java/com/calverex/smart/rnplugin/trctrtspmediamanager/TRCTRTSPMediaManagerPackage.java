/*
 * Registers two native modules with React Native, TRCTRTSPMediaManager and
 * ThingRCTRTSPMediaManager, both built on the given context, and no view managers.
 */
package com.calverex.smart.rnplugin.trctrtspmediamanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTRTSPMediaManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        ArrayList<NativeModule> nativeModules = new ArrayList<>();
        // Each call builds new module instances, and so a new player for TRCTRTSPMediaManager.
        nativeModules.add(new TRCTRTSPMediaManager(reactContext));
        nativeModules.add(new ThingRCTRTSPMediaManager(reactContext));
        return nativeModules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an immutable empty list.
        return Collections.emptyList();
    }
}
