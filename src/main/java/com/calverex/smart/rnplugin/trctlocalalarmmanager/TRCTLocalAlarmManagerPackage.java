/*
 * Registers this plugin with React Native. Each call to createNativeModules builds a
 * TRCTLocalAlarmManager and a ThingRCTLocalAlarmManager from the given context, and the plugin
 * supplies no view managers, so it adds no native UI.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTLocalAlarmManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTLocalAlarmManager(reactApplicationContext));
        modules.add(new ThingRCTLocalAlarmManager(reactApplicationContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
      return Collections.emptyList();
  }
}
