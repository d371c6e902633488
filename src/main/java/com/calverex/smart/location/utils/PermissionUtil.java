/*
 * Static helpers that report whether a runtime permission is granted, whether the GPS provider is
 * on and whether Bluetooth LE can be used, and that ask for one permission when it is missing.
 * Both permission checks read the app's own target SDK from its package info and pick the checker
 * from it. The requesting variant builds on hasPermission and casts the Context to Activity, so
 * callers must pass an Activity and handle the answer in that Activity's permission result
 * callback under the same request code.
 */
package com.calverex.smart.location.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean checkSinglePermission(String permission, Context context) {
        // Stays 0 when the package lookup fails, which sends the check down the PermissionChecker
        // branch.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int result;
        // For targets at M or above the plain runtime grant is read; below M, PermissionChecker
        // also takes app-op state into account, so it can report a denial the manifest grant alone
        // would not show.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(context, permission);
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission);
        }
        // Any result other than PERMISSION_GRANTED, including PermissionChecker's app-op denial
        // codes, yields false.
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * check gps yes or no
     */
    public static boolean checkSystemGPSLocation(Context context) {
        // Only the GPS provider is checked, so network-based location being on still returns false
        // here.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Uses the same target-SDK selection as checkSinglePermission(String, Context) and gives the
     * same answer for the same input.
     */
    public static boolean hasPermission(String permission, Context context) {

        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int result;
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(context, permission);
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission);
        }

        return result == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean isBleSupported(Context context) {
        // Both Bluetooth permissions must pass checkIsRegistPer before the LE hardware feature is
        // queried; otherwise the user sees a toast and false is returned, so this check has a
        // visible side effect.
        if (CheckPermissionUtils.checkIsRegistPer(context,
                Manifest.permission.BLUETOOTH_ADMIN) && CheckPermissionUtils.checkIsRegistPer(
                context, Manifest.permission.BLUETOOTH)) {
            return context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE);
        } else {
            ToastUtil.showToast(context, "This version not support bluetooth");
            return false;
        }
    }

    public static boolean shouldShowRequestPermissionRationale(String permission, Context context) {
        // The cast means a non-Activity Context throws ClassCastException.
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    public static boolean checkSinglePermission(String permission, int requestCode, Context context) {
        // When granted, returns true without prompting; otherwise it starts the request, which
        // completes asynchronously, and returns false at once, so false here means "not yet
        // granted", not "denied".
        if (!hasPermission(permission, context)) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{permission}, requestCode);
        } else {
            return true;
        }

        return false;
    }
}
