/*
 * Builds the list of React packages a panel host registers: React Native's main package first,
 * then the app's own plug-in packages in a fixed order. Each call makes fresh package instances in
 * a new list, so one host's list is never shared with another's. The class holds no state and is
 * used only through its static method.
 */
package com.calverex.smart.reactnative.util;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.calverex.smart.rnplugin.trctactivatormanager.TRCTActivatorManagerPackage;
import com.calverex.smart.rnplugin.trctbeaconscanadvmanager.TRCTBeaconScanAdvManagerPackage;
import com.calverex.smart.rnplugin.trctbleextdevicemanager.TRCTBleExtDeviceManagerPackage;
import com.calverex.smart.rnplugin.trctcurvechartview.TRCTCurveChartViewPackage;
import com.calverex.smart.rnplugin.trctdevicemultimanager.TRCTDeviceMultiManagerPackage;
import com.calverex.smart.rnplugin.trcthomedevmanager.TRCTHomeDevManagerPackage;
import com.calverex.smart.rnplugin.trcthomemanager.TRCTHomeManagerPackage;
import com.calverex.smart.rnplugin.trcthuecircleview.TRCTHueCircleViewPackage;
import com.calverex.smart.rnplugin.trctnavmanager.TRCTNavManagerPackage;
import com.calverex.smart.rnplugin.trctnewtopbar.TRCTNewTopBarPackage;
import com.calverex.smart.rnplugin.trctpanelmanager.TRCTPanelManagerPackage;
import com.calverex.smart.rnplugin.trctpicker.TRCTPickerPackage;
import com.calverex.smart.rnplugin.trctpointmap.TRCTPointMapPackage;
import com.calverex.smart.rnplugin.trctroutegatewaymanager.TRCTRouteGatewayManagerPackage;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.TRCTSensorsDBManagerPackage;
import com.calverex.smart.rnplugin.trctstandardgroupmanager.TRCTStandardGroupManagerPackage;
import com.calverex.smart.rnplugin.trcttransfermanager.TRCTTransferManagerPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The React packages every panel host starts with.
 */
public final class ThingReactPackageUtils {
    /**
     * The private constructor keeps this a static-only helper.
     */
    private ThingReactPackageUtils() {
    }

    /** A new, modifiable list holding React Native's main package and the app's view and module packages. */
    public static List<ReactPackage> getPackages(Application application) {
        // A fresh ArrayList on every call, so a caller may add its own packages or reorder the
        // list.
        List<ReactPackage> packages = new ArrayList<>();
        // MainReactPackage carries React Native's built-in modules and views; the app's packages
        // follow it.
        packages.add(new MainReactPackage());
        // From here on, one new instance per plug-in package; with the main package the list holds
        // 18 entries.
        packages.add(new TRCTPointMapPackage());
        packages.add(new TRCTNewTopBarPackage());
        packages.add(new TRCTHomeManagerPackage());
        packages.add(new TRCTSensorsDBManagerPackage());
        packages.add(new TRCTPickerPackage());
        packages.add(new TRCTStandardGroupManagerPackage());
        packages.add(new TRCTPanelManagerPackage());
        packages.add(new TRCTCurveChartViewPackage());
        packages.add(new TRCTHueCircleViewPackage());
        packages.add(new TRCTNavManagerPackage());
        packages.add(new TRCTRouteGatewayManagerPackage());
        packages.add(new TRCTTransferManagerPackage());
        packages.add(new TRCTActivatorManagerPackage());
        packages.add(new TRCTBeaconScanAdvManagerPackage());
        packages.add(new TRCTBleExtDeviceManagerPackage());
        packages.add(new TRCTHomeDevManagerPackage());
        packages.add(new TRCTDeviceMultiManagerPackage());
        // The caller owns the returned list; nothing here keeps a reference to it.
        return packages;
    }
}
