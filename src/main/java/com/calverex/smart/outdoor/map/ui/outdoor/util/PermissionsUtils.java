/*
 * Answers permission questions for the app. isGpsPermission asks the runtime whether both location
 * permissions are granted for a given Context. The other three methods scan the app's
 * manifest-declared permission list, fetched through PackageManager from
 * MicroContext.getApplication(). They share one pattern: get PackageInfo with GET_PERMISSIONS,
 * compare each entry using TextUtils.equals, return true on the first match, and turn any
 * exception into false. Nothing is cached, so every call reads package info again.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class PermissionsUtils {
    private static final String CALL_PHONE = "android.permission.CALL_PHONE";
    private static final String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    private static final String TAG = "PermissionsUtils";

    /**
     * Both fine and coarse location must be granted. Having only one of them returns false.
     */
    public static boolean isGpsPermission(Context context) {
        int finePermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        int coarsePermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
        // checkSelfPermission returns only PERMISSION_GRANTED or PERMISSION_DENIED, so testing
        // "not denied" is the same as testing "granted".
        if (coarsePermission != PackageManager.PERMISSION_DENIED && finePermission != PackageManager.PERMISSION_DENIED) {
            // These logs use a fixed tag string rather than TAG.
            L.i("TRCTHealthWatchManager", "location permission is ok");
            return true;
        }
        L.e("TRCTHealthWatchManager", "is not location permission");
        return false;
    }

    /**
     * Checks whether the manifest declares the permission, not whether the user granted it.
     * requestedPermissions is filled only when PackageManager.GET_PERMISSIONS is asked for.
     */
    public static boolean isPermissionExist(String permission) {
        try {
            PackageManager localPackageManager = MicroContext.getApplication().getPackageManager();
            // requestedPermissions is null when the manifest declares no permissions. Iterating
            // over it then throws, and the catch below turns that into false.
            for (String requested : localPackageManager.getPackageInfo(MicroContext.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (TextUtils.equals(requested, permission)) {
                    L.i(TAG, "isPermissionHave: " + permission);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This warning is logged both when nothing matched and when an exception was caught.
        LogUtils.logWarnConcat("not Permission: ", permission, TAG);
        return false;
    }

    /**
     * isPermissionPhone runs the same manifest scan as isPermissionExist with CALL_PHONE fixed, so
     * it reports whether the permission is declared, not whether it is granted. Unlike
     * isPermissionExist, it logs nothing when the result is false.
     */
    public static boolean isPermissionPhone() {
        try {
            PackageManager localPackageManager = MicroContext.getApplication().getPackageManager();

            for (String requested : localPackageManager.getPackageInfo(MicroContext.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (TextUtils.equals(requested, CALL_PHONE)) {
                    L.i(TAG, "======>Permission CALL_PHONE");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * isPermissionSMS runs the same declaration-only scan for RECEIVE_SMS. Any exception, such as
     * the package lookup failing, returns false without a warning log.
     */
    public static boolean isPermissionSMS() {
        try {
            PackageManager localPackageManager = MicroContext.getApplication().getPackageManager();
            for (String requested : localPackageManager.getPackageInfo(MicroContext.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (TextUtils.equals(requested, RECEIVE_SMS)) {
                    L.i(TAG, "======>Permission RECEIVE_SMS");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
