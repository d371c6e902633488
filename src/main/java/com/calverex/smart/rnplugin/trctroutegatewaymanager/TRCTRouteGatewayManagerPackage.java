/*
 * Registers this plugin's two native modules with React Native, TRCTRouteGatewayManager and
 * ThingRCTRouteGatewayManager. Both are built with the same application context.
 */
package com.calverex.smart.rnplugin.trctroutegatewaymanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTRouteGatewayManagerPackage implements ReactPackage {

    public TRCTRouteGatewayManagerPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new TRCTRouteGatewayManager(reactContext));

        modules.add(new ThingRCTRouteGatewayManager(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Provides no view managers; this package supplies only the native modules above.
        return Collections.emptyList();
    }

}
