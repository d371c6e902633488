/*
 * Registers the group manager's native modules with React Native. createNativeModules returns a
 * new TRCTStandardGroupManager and a new ThingRCTStandardGroupManager for the given context, in
 * that order. createViewManagers returns an empty list, so the package adds no views.
 */
package com.calverex.smart.rnplugin.trctstandardgroupmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTStandardGroupManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTStandardGroupManager(reactApplicationContext));
        modules.add(new ThingRCTStandardGroupManager(reactApplicationContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
