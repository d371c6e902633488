/*
 * Registers this plugin with React Native. Each call to createNativeModules builds a new
 * TRCTPublicManager and a new ThingRCTPublicManager on the given context, and no view managers are
 * provided.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTPublicManagerPackage  implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
         List<NativeModule> modules = new ArrayList<>();
         modules.add(new TRCTPublicManager(reactContext));
         //增加一个使用thingrctpublicmanager
         modules.add(new ThingRCTPublicManager(reactContext));
         return modules;
     }
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      // The list is empty because the plugin exposes modules only, with no native views.
      return Collections.emptyList();
    }
}
