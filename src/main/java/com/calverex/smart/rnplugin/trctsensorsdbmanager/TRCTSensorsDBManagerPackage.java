/*
 * Registers the sensor database bridge with React Native. Each call to createNativeModules returns
 * a new list holding a TRCTSensorsDBManager and a ThingRCTSensorsDBManager on the given context.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTSensorsDBManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        TRCTSensorsDBManager module = new TRCTSensorsDBManager(reactContext);
        modules.add(module);
        modules.add(new ThingRCTSensorsDBManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers are supplied, so the package adds only native modules.
        return Collections.emptyList();
    }

}
