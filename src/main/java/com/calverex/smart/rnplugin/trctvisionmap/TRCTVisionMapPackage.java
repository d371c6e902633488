/*
 * Registers this plugin's view managers with React Native: it adds no native modules, and every
 * call to createViewManagers builds a fresh list holding a TRCTVisionMap and a ThingRCTVisionMap.
 */
package com.calverex.smart.rnplugin.trctvisionmap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTVisionMapPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Empty, because this package only provides views.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TRCTVisionMap());
        viewManagers.add(new ThingRCTVisionMap());
        return viewManagers;
    }
}
