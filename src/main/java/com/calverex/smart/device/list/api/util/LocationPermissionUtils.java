/*
 * Checks and requests the location, Bluetooth and nearby-device runtime permissions, choosing
 * which ones by the running Android API level and, for API 36, the app's target level. Each
 * request method picks a permission array and passes it to requestPermissionsUI. That method
 * configures a ThingPermissionUI builder, keeps a weak reference to the created UI in a static
 * field, and shows it. When no listener is given, SimplePermissionUIListener passes the raw grant
 * results back to the calling activity under the same request code.
 */
package com.calverex.smart.device.list.api.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.utils.BLEUtil;
import com.calverex.stencil.utils.PermissionUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationPermissionUtils {

    /**
     * Set just before each permission UI is shown. Being weak, it does not keep that UI alive, so
     * get() can return null once the UI has been collected.
     */
    public static WeakReference<ThingPermissionUI> sThingPermissionUI;

    public static boolean hasBlePermission(Activity activity) {
        // Stays true below API 31, where these Bluetooth permissions are not checked at runtime.
        boolean hasBlePermission = true;
        // android 12 必须动态授予 BLUETOOTH_SCAN ，BLUETOOTH_CONNECT ，BLUETOOTH_ADVERTISE 权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            hasBlePermission = PermissionUtil.hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                    && PermissionUtil.hasPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                    && PermissionUtil.hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
            // NEARBY_WIFI_DEVICES is also required, but only when both the device and the app's
            // target are API 36 or higher.
            if (Build.VERSION.SDK_INT >= 36 && activity.getApplicationInfo().targetSdkVersion >= 36) {
                hasBlePermission = hasBlePermission && PermissionUtil.hasPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES);
            }
            return hasBlePermission;
        } else {
            return hasBlePermission;
        }
    }


    /**
     * 检测是否已经授权了定位权限
     */
    public static boolean hasLocationPermission(Activity activity) {
        // API 31 and up checks fine location; older levels accept coarse location.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return PermissionUtil
                    .hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return PermissionUtil
                    .hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }


    /**
     * 检测是否已经授权了【搜索并连接附近的蓝牙和设备】权限
     */
    public static boolean hasNearbyDevicePermission(Activity activity) {
        // Below API 36 on either the device or the target, this returns true without checking
        // anything.
        if (Build.VERSION.SDK_INT >= 36 && activity.getApplicationInfo().targetSdkVersion >= 36) {
            return PermissionUtil
                    .hasPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES) &&
                PermissionUtil.hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN) &&
                PermissionUtil.hasPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE) &&
                PermissionUtil.hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return true;
    }

    /**
     * 判断蓝牙是否打开
     */
    public static boolean isBLEOpen(Activity activity) {
        // The config resources are checked first, so BLEUtil is not asked when the app is not
        // configured for Bluetooth.
        if (!ConfigUtil.hasSupportBLE(activity)) {
            return false;
        }
        return BLEUtil.checkBLEEnabled(activity);
    }


    /**
     * Forwards the raw results to the activity under the stored request code. onDenied and
     * onGranted are empty, so the activity's own onRequestPermissionsResult decides the outcome.
     */
    public static class SimplePermissionUIListener implements PermissionUIListener {

        private final Activity mActivity;
        private final int requestCode;

        public SimplePermissionUIListener(Activity activity, int requestCode) {
            mActivity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
            setResult2Activity(mActivity, this.requestCode, permissions, grantResults);
        }

        @Override
        public void onDenied(List<String> permissions) {
        }

        @Override
        public void onGranted(List<String> permissions, boolean all) {
        }
    }

    /**
     * Convenience overload that wraps the activity in a SimplePermissionUIListener with the same
     * request code.
     */
    public static void requestLocationAndBlePermission(Activity activity, String scene, boolean limitWarning,
                                                       int requestCode,
                                                       PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack) {
        requestLocationAndBlePermission(activity, scene, limitWarning, requestCode, dismissListener,
                limitTimeCallBack,
                new SimplePermissionUIListener(activity, requestCode));
    }

    /**
     * Same shortcut as the location overload, for the nearby-device request.
     */
    public static void requestNearbyDevicePermission(Activity activity, String scene, boolean limitWarning,
                                                     int requestCode,
                                                     PermissionUIDismissListener dismissListener,
                                                     LimitTimeCallBack limitTimeCallBack) {
        requestNearbyDevicePermission(activity, scene, limitWarning, requestCode, dismissListener,
                limitTimeCallBack, new SimplePermissionUIListener(activity, requestCode));
    }

    private static void requestPermissionsUI(String[] permissions, Activity activity, String scene, boolean limitWarning,
                                             int requestCode,
                                             PermissionUIDismissListener dismissListener,
                                             LimitTimeCallBack limitTimeCallBack,
                                             PermissionUIListener permissionUIListener) {
        // With a null activity nothing is shown and no listener is ever called.
        if (activity == null) {
            return;
        }

        ThingPermissionUI.Builder permissionUIBuilder = new ThingPermissionUI.Builder(activity)
                .addPermissions(permissions)
                .setListener(permissionUIListener)
                .setDismissListener(dismissListener);

        // Scene limits are applied only for a non-empty scene. Otherwise limitWarning and
        // limitTimeCallBack have no effect.
        if (!TextUtils.isEmpty(scene)) {
            permissionUIBuilder.addLimitForScene(scene, limitWarning);
            permissionUIBuilder.setLimitTimeCallBack(limitTimeCallBack);
        }

        ThingPermissionUI thingPermissionUI = permissionUIBuilder.create();
        // The reference is stored before showPermissionUI, so it already points at the UI while
        // the UI is displaying.
        sThingPermissionUI = new WeakReference<>(thingPermissionUI);
        thingPermissionUI.showPermissionUI();
    }


    private static void setResult2Activity(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        // Calls the activity callback directly, as though the system permission dialog had
        // returned.
        mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求定位和蓝牙权限
     *
     * @param activity             activity
     * @param scene                limit scene
     * @param limitWarning         limit flag for the scene
     * @param requestCode          request requestCode
     * @param dismissListener      notify dismiss
     * @param limitTimeCallBack    limit time callback
     * @param permissionUIListener notify permission result
     */
    public static void requestLocationAndBlePermission(Activity activity, String scene, boolean limitWarning,
                                                       int requestCode,
                                                       PermissionUIDismissListener dismissListener,
                                                       LimitTimeCallBack limitTimeCallBack,
                                                       PermissionUIListener permissionUIListener) {
        // Chosen by the running SDK level only. API 30 and below asks for fine location alone. API
        // 31 to 35 adds coarse location and the three Bluetooth permissions. API 36 and up also
        // adds NEARBY_WIFI_DEVICES.
        String[] permissions = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION} : Build.VERSION.SDK_INT < 36 ?
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT} : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.NEARBY_WIFI_DEVICES};
        requestPermissionsUI(permissions, activity, scene, limitWarning, requestCode, dismissListener, limitTimeCallBack, permissionUIListener);
    }

    /**
     * 请求搜索并连接附近的蓝牙和设备权限
     *
     * @param activity             activity
     * @param scene                limit scene
     * @param limitWarning         limit flag for the scene
     * @param requestCode          request requestCode
     * @param dismissListener      notify dismiss
     * @param limitTimeCallBack    limit time callback
     * @param permissionUIListener notify permission result
     */
    public static void requestNearbyDevicePermission(Activity activity, String scene, boolean limitWarning,
                                                       int requestCode,
                                                       PermissionUIDismissListener dismissListener,
                                                       LimitTimeCallBack limitTimeCallBack,
                                                       PermissionUIListener permissionUIListener) {
        // Asks for the three Bluetooth permissions below API 36, and adds NEARBY_WIFI_DEVICES from
        // API 36 on.
        String[] permissions = Build.VERSION.SDK_INT < 36 ?
                new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT} : new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.NEARBY_WIFI_DEVICES};
        requestPermissionsUI(permissions, activity, scene, limitWarning, requestCode, dismissListener, limitTimeCallBack, permissionUIListener);
    }




}
