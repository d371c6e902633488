/*
 * Registers the scene panel's native code with React Native. Each call to createNativeModules
 * builds a new list holding a TRCTScenePanelManager and a ThingRCTScenePanelManager, both created
 * on the same context.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTScenePanelManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    TRCTScenePanelManager module = new TRCTScenePanelManager(reactContext);
    modules.add(module);
    modules.add(new ThingRCTScenePanelManager(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The package supplies no view managers, so it adds no UI components.
    return Collections.emptyList();
  }
}
