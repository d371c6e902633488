/*
 * Static checks that gate the geofence near-unlock feature: location permission chosen by OS
 * level, resource-configured flags, home role, and whether the account is foreign with Google Maps
 * installed. Each check is independent and reads platform or SDK state on every call.
 */
package com.calverex.smart.nearunlock.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.nearunlock.R;
import com.calverex.smart.sdk.ThingSdk;

public class PermissionUtil {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean checkBackgroundLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean checkGeofenceSupportNgSwitch() {
        // The value comes from a boolean resource, so it is fixed per build configuration rather
        // than at runtime.
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_geofence_support);
    }

    /**
     * administrator and owner
     */
    public static boolean checkIsAdministrator(HomeBean homeBean) {
        // Any role value of 1 or higher passes. Lower values do not.
        return homeBean.getRole() >= 1;
    }

    public static boolean checkLocationPermission(Context context) {
        // On Android 10 and above only the background location permission is checked. Below that,
        // fine location is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkBackgroundLocationPermission(context);
        } else {
            return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public static boolean checkPermissionRequire() {
        // Both conditions must hold, so a non-foreign account never requires the permission.
        return ThingSdk.isForeignAccount() && isGoogleMapsInstalled();
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean res = false;
        // If the package lookup fails, targetSdkVersion stays 0, so the PermissionChecker branch
        // is used.
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // 大于等于 Android 6.0，需要动态请求权限
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                res = true;
            }
        } else {
            // 小于 6.0，不需要动态请求权限
            if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                res = true;
            }
        }
        return res;
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            // The package is looked up by name. NameNotFoundException means it is absent, so false
            // is returned.
            ThingSdk.getApplication().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isHwPkg() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
    }
}
