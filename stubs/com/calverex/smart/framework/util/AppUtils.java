// Stand-in for the maker's framework utilities: the class loader that route classes come from.
package com.calverex.smart.framework.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }

    /** The version name the installed app declares, or "" if it can't be read. */
    public static String getAppVersionName(android.content.Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The label of the installed application with the given package name, or "" if none. */
    public static String getApplicationName(android.content.Context context, String packageName) {
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
