/*
 * Registers the picker view managers with React Native so their components can be used from
 * JavaScript. It adds TRCTPicker and ThingRCTPicker to a new list on each call and provides no
 * native modules.
 */
package com.calverex.smart.rnplugin.trctpicker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTPickerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // The package contributes only views, so the module list is always empty.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {

        List<ViewManager> components = new ArrayList<>();
        //  创建自定义组件集合
        components.add(new TRCTPicker());
        components.add(new ThingRCTPicker());
        //最后将自定的组件类返回即可
        return components;
    }


}
