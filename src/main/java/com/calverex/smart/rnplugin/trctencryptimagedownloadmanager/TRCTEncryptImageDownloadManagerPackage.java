/*
 * Registers the plugin with React Native, supplying two native modules and no view managers. Each
 * call to createNativeModules builds new instances on the given context, so each
 * TRCTEncryptImageDownloadManager comes with its own download managers and dialog helper.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTEncryptImageDownloadManagerPackage implements ReactPackage {


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new TRCTEncryptImageDownloadManager(reactApplicationContext));
        modules.add(new ThingRCTEncryptImageDownloadManager(reactApplicationContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
