/*
 * Static helpers that report device and app state, open a settings page, and turn a string-keyed
 * map into an Android Bundle. The checks cover notifications, battery-optimization exemption for
 * this package, Bluetooth support and power, location permissions, and which location providers
 * are on. The methods share no state and need no call order. The battery, location-permission and
 * location-provider checks return false or 0 for a null Activity or Context rather than throwing.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.util.Map;

public class OpenPageUtils {
    public static final int REQUEST_OPEN_PAGE_CODE = 12123;
    public static final String TYPE_BLUETOOTH = "bluetooth";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_LOCATION_SERVICE = "location.service";
    public static final String TYPE_IGNORE_BATTERY_OPTIMIZATION = "ignore.battery.optimization";

    public static final String SETTINGS = "scope.default";
    public static final String SETTINGS_WIFI = "scope.wifi";
    public static final String SETTINGS_WIRELESS = "scope.wireless";
    public static final String SETTINGS_BLUETOOTH = "scope.bluetooth";
    public static final String SETTINGS_LOCATION = "scope.location";
    public static final String APP_SETTINGS = "scope.app";
    public static final String SETTINGS_IGNORE_BATTERY_OPTIMIZATION = "scope.ignore.battery.optimization";
    public static final String APP_SETTINGS_NOTIFICATION = "scope.app.notification";
    public static final String APP_IGNORE_BATTERY_OPTIMIZATION = "scope.app.ignore.battery.optimization";

    public static boolean notificationsEnabled(Context context) {
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        return isOpened;
    }

    /**
     * Returns false when the activity is null or no PowerManager comes back, so false means either
     * not exempt or unknown. It is true only when the system reports this package as exempt from
     * battery optimization.
     */
    public static boolean isIgnoreBatteryOptimization(Activity activity) {
        if (activity == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        //忽略电池优化模式, 为true忽略电池优化
        boolean isOpened = false;
        if (powerManager != null) {
            isOpened = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isOpened;
    }

    public static boolean bluetoothEnabled() {
        if (!BluetoothUtils.isBleSupported()) {
            return false;
        }

        return BluetoothUtils.isBluetoothEnabled();
    }

    public static boolean locationEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean enabled = true;

        CheckPermissionUtils permissionUtils = new CheckPermissionUtils(activity);
        boolean hasAccessFineLocation = permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        enabled = enabled && hasAccessFineLocation;

        // From Android 12 (API 31) coarse location is also required, so both permissions must be
        // held. Below that, fine location alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean hasAccessCourseLocation = permissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            enabled = enabled && hasAccessCourseLocation;
        }
        return enabled;
    }

    /**
     * Packs the two provider states into one int: 1 when GPS and network are both on, 2 for GPS
     * only, 3 for network only. It returns 0 when neither is on or no Context or LocationManager
     * is available. For example, GPS on and network off returns 2.
     */
    public static int isOpenLocationSwitch(Context context) {
        if (context == null) {
            return 0;
        }
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return 0;
        }
        //GPS定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位， wifi，基站定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps) {
            if (network) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (network) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    /**
     * open notification setting
     */
    public static void openAppNotificationSetting(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            // From API 26 the package goes under the platform's app-package extra. Older releases
            // get the package name and uid under separate extras for the same action.
            if (Build.VERSION.SDK_INT >= 26) {
                // android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // 其它
            Intent intent = new Intent();
            // If launching the notification screen throws, for example because no activity handles
            // the action, the app's details settings page opens instead with the same request
            // code.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            e.printStackTrace();
        }
    }

    /**
     * A null map gives an empty Bundle, and entries with null values are skipped. Boolean, Integer
     * and String keep their types, and any other Number is stored as a double, so a Long 5 becomes
     * 5.0. Integer is tested before Number so ints are not widened.
     */
    public static Bundle mapToBundle(Map<String, Object> arguments) {
        if (arguments == null) {
            return new Bundle();
        }
        Bundle result = new Bundle();
        try {
            for (Map.Entry<String, Object> entry : arguments.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value ==null) {
                    continue;
                }
                if (value instanceof Boolean) {
                    result.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    result.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    result.putString(key, (String) value);
                } else if (value instanceof Number) {
                    result.putDouble(key, ((Number) value).doubleValue());
                } else {
                    // Any other value type is written as a null Bundle, so the key exists but
                    // carries no data.
                    result.putBundle(key, null);
                }
            }
        } catch (Exception e) {
            // An exception part way through leaves the entries already copied in the Bundle that
            // is returned.
            e.printStackTrace();
        }
        return result;
    }

}
