/*
 * Gives React Native the native modules for each application context, a TRCTDeviceMultiManager and
 * a ThingRCTDeviceMultiManager, and declares no view managers.
 */
package com.calverex.smart.rnplugin.trctdevicemultimanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTDeviceMultiManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> list = new ArrayList<>();
        // Each call builds new instances, so every context gets its own mDevList and its own
        // listener registration.
        list.add(new TRCTDeviceMultiManager(reactApplicationContext));
        list.add(new ThingRCTDeviceMultiManager(reactApplicationContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
