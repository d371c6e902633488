/*
 * Registers the music manager native modules with React Native: each createNativeModules call
 * returns a new list holding a fresh TRCTMusicManager and ThingRCTMusicManager for that React
 * context, and the package provides no view managers.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTMusicManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new TRCTMusicManager(reactContext));
        modules.add(new ThingRCTMusicManager(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
