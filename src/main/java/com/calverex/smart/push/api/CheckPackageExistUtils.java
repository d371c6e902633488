/*
 * Answers the questions push setup asks about the build and device. It checks whether an optional
 * push module's entry class is packaged and whether the matching key or id was configured in
 * resources, manifest meta-data or third-party config. It also compares dotted version strings and
 * classifies the device through isHonorDevice and a system property. Every method is static and
 * keeps no state. The key checks test with TextUtils.isEmpty, so a null value and an empty one
 * both count as empty.
 */
package com.calverex.smart.push.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

import java.lang.reflect.InvocationTargetException;

import logging.DebugLogger;

public class CheckPackageExistUtils {

    private static final String TAG = "Push-CheckPackageExistUtils";

    /**
     * Entry-class names of optional push modules. A module counts as present exactly when its
     * named class can be loaded.
     */
    private static final String UMENG_APP = "com.calverex.smart.push.UmengApp";
    private static final String OPPO_APP = "com.calverex.smart.push.oppo.OppoApp";
    private static final String XG_APP = "com.calverex.push.xg.XGApp";

    private static final String FCM_APP = "com.calverex.smart.fcmpush.FcmApp";
    private static final String VIVO_APP = "com.calverex.smart.push.vivo.VivoApp";

    private static final String THING_PUSH_APP = "com.calverex.smart.push.thing_push.ThingPushAggregationApp";


    /**
     * Class.forName also initialises the class, so its static initialiser runs on the first check.
     * Only ClassNotFoundException is caught, so a linkage error or a failing initialiser
     * propagates to the caller.
     */
    private static boolean existClass(final String className) {
        try {
            Class.forName(className);
            L.i(TAG, className + "exist:" + true);
            return true;
        } catch (ClassNotFoundException e) {
            L.w(TAG, className + "not exist:" + false);
            return false;
        }
    }

    public static boolean umengPackageExist() {
        return existClass(UMENG_APP);
    }

    public static boolean oppoPackageExist() {
        return existClass(OPPO_APP);
    }

    public static boolean xgPackageExist() {
        return existClass(XG_APP);
    }

    public static boolean fcmPackageExist() {
        return existClass(FCM_APP);
    }

    public static boolean vivoPackageExist() {
        return existClass(VIVO_APP);
    }

    public static boolean thingPushPackageExist() {
        return existClass(THING_PUSH_APP);
    }

    /**
     * Gives "" when the lookup throws, including when the app has no meta-data bundle and metaData
     * is null. It gives null when the bundle lacks the key, and callers' TextUtils.isEmpty treats
     * both results as empty.
     */
    public static String getMetaString(String key, Context context) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            L.w(TAG, e.getMessage());
        }
        return value;
    }


    public static boolean umengKeyEmpty() {
        final boolean empty = TextUtils.isEmpty(ThirdPartyTool.getString("umeng_key"));
        LogUtils.logInfoFlag("umengKeyEmpty : ", TAG, empty);
        return empty;
    }

    public static boolean oppoKeyEmpty() {
        final boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.oppo_app_id));
        LogUtils.logInfoFlag("oppoKeyEmpty : ", TAG, empty);
        return empty;
    }

    public static boolean xgKeyEmpty() {
        final boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.xg_access_id));
        LogUtils.logInfoFlag( "xgKeyEmpty : ", TAG, empty);
        return empty;
    }

    public static boolean senderIdEmpty() {
        final boolean empty = TextUtils.isEmpty(getMetaString("SENDER_ID", MicroContext.getApplication()));
        LogUtils.logInfoFlag("senderIdEmpty : ", TAG, empty);
        return empty;
    }

    public static boolean vivoKeyEmpty() {
        final boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.vivo_app_id));
        LogUtils.logInfoFlag("vivoKeyEmpty : ", TAG, empty);
        return empty;
    }

    public static boolean miAppIdEmpty() {
        final boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.mi_app_id));
        LogUtils.logInfoFlag("miAppIdEmpty : ", TAG, empty);
        return empty;
    }

    /**
     * Compares numeric dot-separated parts left to right, padding the shorter version with zeros.
     * "1.2" vs "1.2.0" gives 0, "1.10" vs "1.9" gives 1 because 10 > 9 numerically, and "2" vs
     * "2.1" gives -1. A non-numeric or empty part, as in "1.2-rc" or "", throws
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int maxLength = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLength; i++) {
            int v1 = (i < parts1.length) ? Integer.parseInt(parts1[i]) : 0;
            int v2 = (i < parts2.length) ? Integer.parseInt(parts2[i]) : 0;
            if (v1 < v2) {
                return -1;
            }
            if (v1 > v2) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Reads a system property by reflection on SystemProperties. Because get is static, the
     * receiver passed to invoke is ignored. Every failure is logged and leaves the result as "".
     */
    private static String getBuildVersion(String key) {
        String value = "";
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            value = (String) c.getDeclaredMethod("get", String.class).invoke(c, key);
        } catch (ClassNotFoundException e) {
            L.e(TAG, "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            L.e(TAG, "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            L.e(TAG, "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            L.e(TAG, "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            DebugLogger.logException(e, new StringBuilder("getBuildVersion Exception"), TAG);
        }
        LogUtils.logInfoPair("getBuildVersion: ", value, TAG);
        return value;
    }

    public static boolean isHonorDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * True only when the manufacturer check passes and the property carries neither marker string.
     * The old check by itself ignores the manufacturer, so it can be true on any device whose
     * property holds a marker.
     */
    public static boolean isHonorNewDevice() {
        return isHonorDevice() && !isHonorOldDevice();
    }

    /**
     * An empty or unreadable property gives false here, so a matching-manufacturer device whose
     * property can't be read is classed as new.
     */
    public static boolean isHonorOldDevice() {
        final String emuiVersion = CheckPackageExistUtils.getBuildVersion("ro.build.version.emui");
        return !TextUtils.isEmpty(emuiVersion) && (emuiVersion.contains("MagicUI") || emuiVersion.contains("MagicOS"));
    }

    /**
     * The service is found by its interface name. When none is registered the result is false,
     * meaning the id is reported as present.
     */
    public static boolean hwAppIdEmpty() {
        HwPushService service = (HwPushService) MicroServiceManager.getInstance().findServiceByInterface(HwPushService.class.getName());
        if (service != null) {
            return service.hwAppIdEmpty();
        }
        return false;
    }

    public static boolean honorAppIdEmpty() {
        return TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.honor_app_id));
    }

}
