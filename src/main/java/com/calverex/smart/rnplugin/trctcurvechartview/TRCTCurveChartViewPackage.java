/*
 * Registers two view managers, TRCTCurveChartView and ThingRCTCurveChartView, with React Native
 * and supplies no native modules; each call to createViewManagers builds fresh manager instances.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCurveChartViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An empty list means this package exposes no native modules, only views.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> modules = new ArrayList<>();

        // 注册moudle
       modules.add(new TRCTCurveChartView());
       modules.add(new ThingRCTCurveChartView());

        return modules;
    }
}
