/*
 * Registers two view managers and no native modules with React Native. Each call to
 * createViewManagers builds new TRCTEncryptImageManager and ThingRCTEncryptImageManager instances,
 * so the path and key maps are not shared between calls.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTEncryptImageManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        List<ViewManager> viewManagerList = new ArrayList<>();
        viewManagerList.add(new TRCTEncryptImageManager());
        viewManagerList.add(new ThingRCTEncryptImageManager());
        return viewManagerList;
    }
}
