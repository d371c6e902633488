/*
 * Registers this plugin's two view managers with React Native: TRCTQQWebView and
 * ThingRCTQQWebView, each created once per call.
 */
package com.calverex.smart.rnplugin.trctqqwebview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTQQWebViewPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Provides no native modules; this package supplies only view managers.
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    List<ViewManager> viewManagerList = new ArrayList<>();

    viewManagerList.add(new TRCTQQWebView());

    viewManagerList.add(new ThingRCTQQWebView());

    return viewManagerList;
  }

}
