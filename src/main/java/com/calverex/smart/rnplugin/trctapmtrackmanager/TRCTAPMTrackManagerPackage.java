/*
 * Registers the APM track bridge modules with React Native. Each createNativeModules call returns
 * a fresh list with a TRCTAPMTrackManager and a ThingRCTAPMTrackManager built on the same context,
 * so both are exposed together.
 */
package com.calverex.smart.rnplugin.trctapmtrackmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTAPMTrackManagerPackage implements ReactPackage {

  public TRCTAPMTrackManagerPackage() {
  }

  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new TRCTAPMTrackManager(reactContext));
    modules.add(new ThingRCTAPMTrackManager(reactContext));
    return modules;
  }

  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No native UI views are contributed by this package.
    return Collections.emptyList();
  }
}
