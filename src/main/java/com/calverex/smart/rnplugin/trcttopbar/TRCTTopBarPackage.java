/*
 * Registers the top bar view managers with React Native and no native modules. Both managers
 * receive the ReactApplicationContext, which lets TRCTTopBar's result listener read the "isTab"
 * extra from it.
 */
package com.calverex.smart.rnplugin.trcttopbar;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTTopBarPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> views = new ArrayList<>();
        views.add(new TRCTTopBar(reactContext));
        // Both view managers are created on each createViewManagers call, in this order.
        views.add(new ThingRCTTopBar(reactContext));
        return views;
    }
}
