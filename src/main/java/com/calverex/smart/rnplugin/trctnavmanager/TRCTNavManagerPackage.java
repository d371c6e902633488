/*
 * Registers the navigation native modules with React Native: TRCTNavManager and
 * ThingRCTNavManager, both built on the same application context. It contributes no view managers.
 */
package com.calverex.smart.rnplugin.trctnavmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 界面功能模块控制  包含两个子模块
 */

public class TRCTNavManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList();
        modules.add(new TRCTNavManager(reactContext));
        modules.add(new ThingRCTNavManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package exposes no UI components.
        return Collections.emptyList();
    }

}
