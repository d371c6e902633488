/*
 * Registers the point map view managers with React Native so their components are available to
 * JavaScript. A fresh list holding TRCTPointMap and ThingRCTPointMap is built on each call, and no
 * native modules are provided.
 */
package com.calverex.smart.rnplugin.trctpointmap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTPointMapPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Only view managers are contributed, so the module list is always empty.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        List<ViewManager> components = new ArrayList<>();
        // Point Map
        components.add(new TRCTPointMap());
        // Thing Point map
        components.add(new ThingRCTPointMap());
        // The list is newly built for each call, so each call returns new manager instances.
        return components;
    }
}
