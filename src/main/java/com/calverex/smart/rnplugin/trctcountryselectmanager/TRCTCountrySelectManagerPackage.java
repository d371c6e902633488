/*
 * Registers two native modules, TRCTCountrySelectManager and ThingRCTCountrySelectManager, with
 * React Native and supplies no view managers; each call builds a new module list around the given
 * application context.
 */
package com.calverex.smart.rnplugin.trctcountryselectmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCountrySelectManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // 注册moudle
       modules.add(new TRCTCountrySelectManager(reactContext));
       modules.add(new ThingRCTCountrySelectManager(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list means this package adds no native UI components.
        return Collections.emptyList();
    }
}
