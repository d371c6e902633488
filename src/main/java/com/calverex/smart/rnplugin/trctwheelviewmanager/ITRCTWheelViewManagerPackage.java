/*
 * Registers two React Native view managers, TRCTWheelViewManager and ThingRCTWheelViewManager, and
 * no bridge modules; the view managers take no constructor arguments.
 */
package com.calverex.smart.rnplugin.trctwheelviewmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ITRCTWheelViewManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Immutable empty list: no native modules are exposed.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> list = new ArrayList<>();
        // Fresh view manager instances are made on every call.
        list.add(new TRCTWheelViewManager());
        list.add(new ThingRCTWheelViewManager());
        return list;
    }
}
