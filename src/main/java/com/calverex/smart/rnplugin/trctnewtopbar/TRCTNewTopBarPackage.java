/*
 * Supplies the top bar view managers TRCTNewTopBar and ThingRCTNewTopBar, each created once for
 * every call. The package registers no native modules.
 */
package com.calverex.smart.rnplugin.trctnewtopbar;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 界面功能模块控制  包含两个子模块
 */

public class TRCTNewTopBarPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> list = new ArrayList<>();
        list.add(new TRCTNewTopBar());
        list.add(new ThingRCTNewTopBar());
        return list;
    }
}
