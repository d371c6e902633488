/*
 * Supplies React Native with two view managers, a TRCTHueCircleView and a ThingRCTHueCircleView,
 * and no native modules.
 */
package com.calverex.smart.rnplugin.trcthuecircleview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TRCTHueCircleViewPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    // Copying Arrays.asList into an ArrayList gives a resizable list, and the casts widen each
    // instance to the raw ViewManager type the list holds.
    ArrayList<ViewManager> views = new ArrayList<>(Arrays.asList(
    (ViewManager) new TRCTHueCircleView(),
    (ViewManager) new ThingRCTHueCircleView()));

    return views;
  }
}
