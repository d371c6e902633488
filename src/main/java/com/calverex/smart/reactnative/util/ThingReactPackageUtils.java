package com.calverex.smart.reactnative.util;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.calverex.smart.rnplugin.trctpointmap.TRCTPointMapPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The React packages every panel host starts with.
 */
public final class ThingReactPackageUtils {
    private ThingReactPackageUtils() {
    }

    /** A new, modifiable list holding React Native's main package and the app's view packages. */
    public static List<ReactPackage> getPackages(Application application) {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new TRCTPointMapPackage());
        return packages;
    }
}
