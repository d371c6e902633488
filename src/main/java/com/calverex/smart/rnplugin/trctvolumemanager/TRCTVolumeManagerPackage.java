/*
 * Registers two React Native bridge modules, TRCTVolumeManager and ThingRCTVolumeManager, both
 * built on the same application context, and no view managers.
 */
package com.calverex.smart.rnplugin.trctvolumemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTVolumeManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    // Each call creates fresh module instances rather than reusing earlier ones.
    modules.add(new TRCTVolumeManager(reactContext));
    modules.add(new ThingRCTVolumeManager(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Immutable empty list: this package adds no views.
    return Collections.emptyList();
  }
}
