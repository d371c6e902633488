/*
 * Registers the home-manager native modules with React Native. Each call to createNativeModules
 * builds a fresh TRCTHomeManager and a fresh ThingRCTHomeManager for the given context, and the
 * package supplies no view managers.
 */
package com.calverex.smart.rnplugin.trcthomemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTHomeManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    List<NativeModule> modules = new ArrayList<>();
    // This module is exposed to JavaScript under the name its getName returns, TYRCTHomeManager.
    modules.add(new TRCTHomeManager(context));
    modules.add(new ThingRCTHomeManager(context));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
