// Stand-in for the framework's common utilities.
package com.calverex.smart.android.common.utils;

import android.content.Context;

public class ThingCommonUtil {
    /** The phone's time zone id. */
    public static String getTimeZoneId() {
        return java.util.TimeZone.getDefault().getID();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The installed app's version name, or null when the package manager doesn't know it. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCountryCode(Context context, String def) {
        return ThingUtil.getCountryCode(context, def);
    }

    /** The language of the app's current locale. */
    /** Whether the app speaks Chinese (its language is zh). */
    public static boolean isZh(Context context) {
        return getLang(context).startsWith("zh");
    }

    public static String getLang(Context context) {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getTimeZone() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** Opens the app's page in a market app; false when no market app takes it. */
    public static boolean goToMarket(Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }
}
