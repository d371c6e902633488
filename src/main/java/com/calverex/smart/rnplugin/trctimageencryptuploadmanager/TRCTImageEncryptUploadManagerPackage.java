/*
 * Registers the image upload native modules with React Native. Each call to createNativeModules
 * builds new TRCTImageEncryptUploadManager and ThingRCTImageEncryptUploadManager instances for the
 * given context, and no view managers are provided.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTImageEncryptUploadManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    List<NativeModule> modules = new ArrayList<>();
    // Both modules receive the same context that React Native passes in.
    modules.add(new TRCTImageEncryptUploadManager(context));
    modules.add(new ThingRCTImageEncryptUploadManager(context));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
