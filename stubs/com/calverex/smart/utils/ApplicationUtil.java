// Stand-in for the maker's application helper: the app's version and whether another app is
// installed, from the system's package manager.
package com.calverex.smart.utils;

import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

public final class ApplicationUtil {
    private ApplicationUtil() {
    }

    public static String getAppVersionName() {
        try {
            return MicroContext.getApplication().getPackageManager()
                    .getPackageInfo(MicroContext.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            MicroContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
