/*
 * Registers this plugin's two native modules, TRCTSpeakerManager and ThingRCTSpeakerManager, with
 * React Native and supplies no view managers.
 */
package com.calverex.smart.rnplugin.trctspeakermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTSpeakerManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Each call creates fresh module instances bound to the given context, so state such as
        // successCallOnce belongs to that context.
        modules.add(new TRCTSpeakerManager(reactContext));
        modules.add(new ThingRCTSpeakerManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
