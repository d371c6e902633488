/*
 * Runs a request for one precise device location on behalf of an Activity: it checks a stored
 * per-key answer, may show an explanation dialog, asks for system location to be on, asks for
 * location permissions through an IPermissionRequireBridge, and finally hands the listener to
 * LocationService. Refusals and failed checks report NO_VALUE for both coordinates to the listener
 * instead. Answers come back through the dialog click listeners, the IPermissionAwareListener
 * callbacks onActivityResult and onRequestPermissionsResult, and a provider-change receiver
 * registered between resume and pause. Dialogs, listener and bridge are shared fields that
 * onSubjectiveDestroy dismisses or clears.
 */
package com.calverex.smart.location.ui;

import app.device.TextAndConfigUtils;
import app.matter.tlv.TlvUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.basic.wrapper.lifecycle.ThingWrapperLifecycle;
import com.calverex.smart.device_detail.cell.CellActionRunnable;
import com.calverex.smart.location.utils.AppUtils;
import com.calverex.smart.location.utils.PermissionUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * 定位权限要求管理器
 */
public class ThingLocationRequireManager implements IPermissionAwareListener {

    private static final String TAG = "ThingLocationRequireManager";
    //定位至GPS设置页面的请求码
    public static final int REQUEST_OPEN_GPS = 0x1001;
    //定位至应用详情页的请求码
    public static final int REQUEST_OPEN_APP_DETAIL = 0x1002;
    //请求位置权限的请求码
    public static final int REQUEST_PERMISSION_LOCATION = 0x1003;
    //请求精准位置的权限请求码
    public static final int REQUEST_FINE_PERMISSION_LOCATION = 0x1004;
    //未获取到数值
    public static final double NO_VALUE = 0.0;
    //精准位置权限
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Every permission request asks for coarse and fine together; only the request code lets
     * onRequestPermissionsResult tell the first ask from the follow-up for fine access.
     */
    private final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            PERMISSION_FINE_LOCATION};

    /**
     * 调用的Activity
     */
    private Activity mContext;

    /**
     * Set only when the Activity is an AppCompatActivity, and kept so onSubjectiveDestroy can
     * remove it from the lifecycle.
     */
    @Nullable
    private LifecycleEventObserver mObserver;

    /**
     * Created on the first resume and reused afterwards; it is never reset to null.
     */
    @Nullable
    private GpsStatusReceiver mLocationReceiver;

    //精确位置权限弹窗
    @Nullable
    private LocationPermissionDialog mPermissionDialog;
    //核心数据回调
    @Nullable
    private LocationImmediateListener mLocationListener;
    //授权到设置界面之前要显示的权限解释弹窗
    @Nullable
    private Dialog mPermissionRationaleDialog;
    //打开Gps定位的提示弹窗
    @Nullable
    private Dialog mOpenLocationInfoDialog;
    //权限请求处理
    @Nullable
    private IPermissionRequireBridge mPermissionRequireBridge;
    /**
     * Null for Activities that are not AppCompatActivity, and again after onSubjectiveDestroy.
     */
    private Lifecycle lifecycle;

    /**
     * For an AppCompatActivity the receiver follows the screen: registered on each resume,
     * unregistered on each pause, and destroy runs the full cleanup. For any other Activity
     * nothing is observed, so no provider-change receiver is registered and cleanup happens only
     * if onSubjectiveDestroy is called directly.
     */
    public ThingLocationRequireManager(Activity activity) {
        mContext = activity;
        if (activity instanceof AppCompatActivity) {
            lifecycle = new ThingWrapperLifecycle(((AppCompatActivity)activity).getLifecycle());
            mObserver = (source, event) -> {
                L.d(TAG, "onStateChanged, event: " + event.name());
                if (event == Lifecycle.Event.ON_RESUME) {
                    registerBroadcastReceiver();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    unRegisterBroadcastReceiver();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    onSubjectiveDestroy();
                }
            };
            lifecycle.addObserver(mObserver);
        }
    }

    /**
     * These static methods let PrecisePermissionTask and PermissionDialogClickListener reach the
     * private dialog and answer methods.
     */
    public static void showPermissionDialogForPrecise(ThingLocationRequireManager manager, String dimensionKey,
            Map requiredData) {
        manager.showPreciseDialog(dimensionKey, requiredData);
    }

    public static void onPermissionAccepted(ThingLocationRequireManager manager, String dimensionKey,
            DialogInterface dialog, int which) {
        manager.acceptPermissionDialog(dimensionKey, dialog, which);
    }

    public static void onPermissionRefused(ThingLocationRequireManager manager, String dimensionKey,
            DialogInterface dialog, int which) {
        manager.refusePermissionDialog(dimensionKey, dialog, which);
    }

    /**
     * Exposes the private checkPermission, which starts the flow at the GPS check, to other
     * classes.
     */
    public static void checkPermissionFor(ThingLocationRequireManager manager) {
        manager.checkPermission();
    }

    public static void showPermissionDialogForRequest(ThingLocationRequireManager manager, String dimensionKey,
            Map requiredData) {
        manager.showRequestDialog(dimensionKey, requiredData);
    }

    /**
     * True only when ContextCompat.a returns PERMISSION_GRANTED for coarse location;
     * hasFineLocation does the same for fine.
     */
    private boolean hasCoarseLocation() {
        return ContextCompat.a(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasFineLocation() {
        return ContextCompat
                .a(mContext, PERMISSION_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The failure exit: logs the reason and reports NO_VALUE as both latitude and longitude. After
     * onSubjectiveDestroy the listener is null, so nothing is reported and only an error is
     * logged.
     */
    private void onProcessInterrupt(String logText) {
        LogUtils.logErrorWithExtraInfoFirst(
                "onProcessInterrupt, reason: ", logText, TAG
        );
        if (mLocationListener != null) {
            mLocationListener.getLocationResult(NO_VALUE, NO_VALUE);
        } else {
            L.e(TAG, "onProcessInterrupt, LocationImmediateListener released.");
        }

    }


    /**
     * GPS comes first: with system location off, the open-location dialog is shown and the
     * permission check waits until location is on, through the settings result or the
     * provider-change receiver.
     */
    private void checkPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(mContext)) {
            showOpenLocationInfoDialog();
        } else {
            checkLocationPermission();
        }
    }

    /**
     * Both wrappers build the same dialog; what differs between requests is the stored answer for
     * the key, not which wrapper opened it.
     */
    private void showRequestDialog(String dimensionKey, Map requiredData) {
        showPermissionDialog(dimensionKey, requiredData);
    }

    private void showPreciseDialog(String dimensionKey, Map requiredData) {
        showPermissionDialog(dimensionKey, requiredData);
    }

    /**
     * Stores the string "true" under the dimension key, so later calls to
     * requirePreciseLocationImmediate skip the dialog, then continues with the GPS check; dialog
     * and which are not used.
     */
    private void acceptPermissionDialog(String dimensionKey, DialogInterface dialog, int which) {
        PreferencesUtil.set(dimensionKey, "true");
        checkPermission();
    }

    /**
     * Stores "false", so later requests end at once unless mustAuth asks again, and ends this
     * request with NO_VALUE.
     */
    private void refusePermissionDialog(String dimensionKey, DialogInterface dialog, int which) {
        PreferencesUtil.set(dimensionKey, "false");
        onProcessInterrupt("REQUIRE_PRECISE_LOCATION_DIALOG, REFUSED");
    }

    /**
     * Looks LocationService up by interface name and hands it the listener for one location. If
     * the service is not found, the listener receives nothing and nothing is logged.
     */
    private void onPermissionGrant() {
        L.i(TAG, "onPermissionGrant");
        final LocationService locationService =
                (LocationService) MicroContext.findServiceByInterface(
                        LocationService.class.getName());
        if (locationService != null) {
            if (mLocationListener != null) {
                locationService.getLocationImmediate(mLocationListener);
            } else {
                L.e(TAG, "onPermissionGrant, LocationImmediateListener released.");
            }
        }
    }

    /**
     * Three outcomes: fine access already held goes straight to LocationService; coarse only asks
     * again under REQUEST_FINE_PERMISSION_LOCATION; neither asks under
     * REQUEST_PERMISSION_LOCATION. With no bridge, no request is made and only an error is logged.
     */
    private void checkLocationPermission() {
        if (hasFineLocation()) {
            L.d(TAG, "has location permission");
            onPermissionGrant();
            return;
        }
        if (hasCoarseLocation()) {
            requestFineLocationPermission();
        } else {
            if (mPermissionRequireBridge != null) {
                //获取模糊位置权限
                mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions,
                        REQUEST_PERMISSION_LOCATION);
            } else {
                L.e(TAG, "IPermissionRequireBridge released.");
            }
        }
    }

    /**
     * Provider changes matter only while the open-location dialog is showing; once location is on,
     * the dialog is dismissed and the flow moves on to permissions. While it is still off, the
     * dialog stays up.
     */
    private void onGpsStatusChanged() {
        if (mOpenLocationInfoDialog != null && mOpenLocationInfoDialog.isShowing()) {
            //弹窗显示时才需要关注GPS的状态了
            L.d(TAG, "Open location info dialog is showing. need recheck GPS location.");
            final boolean gpsEnable = PermissionUtil.checkSystemGPSLocation(mContext);
            if (gpsEnable) {
                mOpenLocationInfoDialog.dismiss();
                checkLocationPermission();
            }
        }
    }

    /**
     * Opens this app's details page in system settings; the return is handled in onActivityResult
     * under REQUEST_OPEN_APP_DETAIL.
     */
    private void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppUtils.getPackageName(mContext), null));
        ActivityUtils
                .startActivityForResult(
                        mContext,
                        intent,
                        REQUEST_OPEN_APP_DETAIL,
                        0,
                        false);
    }

    /**
     * Opens the system location settings; the return is handled under REQUEST_OPEN_GPS. If
     * starting it throws, the error is only logged and the listener receives nothing.
     */
    private void openLocationSettingPage() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils
                    .startActivityForResult(
                            mContext,
                            intent,
                            REQUEST_OPEN_GPS,
                            0,
                            false);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * Uses the separate fine request code so that a second coarse-only answer is not followed by
     * yet another request.
     */
    private void requestFineLocationPermission() {
        if (mPermissionRequireBridge != null) {
            mPermissionRequireBridge.onPermissionRequired(mContext, locationPermissions,
                    REQUEST_FINE_PERMISSION_LOCATION);
        } else {
            L.e(TAG, "IPermissionRequireBridge released.");
        }

    }

    /**
     * Shown when fine access is still missing and ActivityCompat.q returned true. Confirm opens
     * app settings, whose return is rechecked in onActivityResult; cancel ends the request with
     * NO_VALUE. The last argument, false, is passed to the dialog helper as given.
     */
    private void showLocationRationaleDialog() {
        mPermissionRationaleDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getResources().getString(R.string.thing_location_auth_apply_sub_title),
                mContext.getResources().getString(R.string.thing_location_auth_apply_content),
                mContext.getResources().getString(com.calverex.smart.base.R.string.thing_confirm),
                mContext.getResources().getString(
                        com.calverex.smart.base.R.string.thing_cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object selectItemData) {
                        onProcessInterrupt("SHOW_REQUEST_PERMISSION_RATIONALE OF ACCESS_FINE_LOCATION, STILL REFUSE.");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object selectItemData) {
                        openAppDetailsSettings();
                        return true;
                    }
                });
    }

    /**
     * Asks for system location to be turned on: confirm opens location settings, cancel ends the
     * request. The dialog is kept in a field so onGpsStatusChanged can see it showing and dismiss
     * it when location comes on.
     */
    private void showOpenLocationInfoDialog() {
        mOpenLocationInfoDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getResources()
                        .getString(com.calverex.smart.base.R.string.thing_simple_confirm_title),
                mContext.getResources()
                        .getString(R.string.thing_location_notify_location_setup),
                mContext.getResources().getString(com.calverex.smart.base.R.string.setup),
                mContext.getResources().getString(
                        com.calverex.smart.base.R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        openLocationSettingPage();
                    }

                    @Override
                    public void onCancelClick() {
                        onProcessInterrupt("REFUSE TO OPEN GPS LOCATION SOURCE SETTINGS");
                    }
                });
    }

    /**
     * Builds the explanation dialog from locationData: "subject" is formatted into the title
     * string, while "location_title" and "location_desc" replace the default texts only when
     * non-empty. Values are cast to String, so a value of another type throws ClassCastException
     * and a null map throws NullPointerException. The positive and negative buttons store "true"
     * or "false" for the key through PermissionDialogClickListener modes 0 and 1.
     */
    private void showPermissionDialog(String dimensionKey, Map<String, Object> locationData) {
        mPermissionDialog =
                new LocationPermissionDialog(
                        mContext,
                        false,
                        null);
        mPermissionDialog.setLocationSubject(mContext.getString(R.string
                .thing_location_auth_apply_title, (String) locationData.get("subject")));
        mPermissionDialog.setLocationSubjectLogo(AppUtils.getApplicationIcon(mContext));
        String locationTitle = (String) locationData.get("location_title");
        String locationDesc = (String) locationData.get("location_desc");
        mPermissionDialog.setPositiveListener(new PermissionDialogClickListener(this, dimensionKey, 0));
        mPermissionDialog.setNegativeListener(new PermissionDialogClickListener(this, dimensionKey, 1));
        mPermissionDialog.show();
        if (!TextUtils.isEmpty(locationTitle)) {
            mPermissionDialog.setLocationTitle(locationTitle);
        }
        if (!TextUtils.isEmpty(locationDesc)) {
            mPermissionDialog.setLocationDesc(locationDesc);
        }
    }

    /**
     * Each tryDismiss method checks only that its field is non-null; the references stay set after
     * dismissal.
     */
    private void tryDismissPrecisePermissionDialog() {
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
    }

    private void tryDismissPermissionRationaleDialog() {
        if (mPermissionRationaleDialog != null) {
            mPermissionRationaleDialog.dismiss();
        }
    }

    private void tryDismissOpenLocationInfoDialog() {
        if (mOpenLocationInfoDialog != null) {
            mOpenLocationInfoDialog.dismiss();
        }
    }

    /**
     * Builds a new filter on each resume; only the provider-change action is received.
     */
    private void registerBroadcastReceiver() {
        if (mLocationReceiver == null) {
            mLocationReceiver = new GpsStatusReceiver();
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContext.registerReceiver(mLocationReceiver, intentFilter);
    }

    /**
     * Null means no resume has happened yet; the catch covers unregistering an instance that is
     * not registered at that moment.
     */
    private void unRegisterBroadcastReceiver() {
        if (mLocationReceiver == null) {
            return;
        }
        try {
            mContext.unregisterReceiver(mLocationReceiver);
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * True while any of the flow's three dialogs is on screen.
     */
    @Override
    public boolean isHightAccuracyLocationGrantRequiring() {
        boolean isPreciseLocationRequireDialogShow = mPermissionDialog != null && mPermissionDialog
                .isShowing();
        boolean isOpenLocationInfoDialogShow =
                mOpenLocationInfoDialog != null && mOpenLocationInfoDialog.isShowing();
        boolean isRationaleDialog =
                mPermissionRationaleDialog != null && mPermissionRationaleDialog.isShowing();
        TlvUtils.appendBooleanAndLog(
                new StringBuilder("isPreciseLocationRequireDialogShow: ").append(isPreciseLocationRequireDialogShow)
                        .append(", isOpenLocationInfoDialogShow: ").append(isOpenLocationInfoDialogShow)
                        .append(", isRationaleDialog: "),
                isRationaleDialog, TAG);
        return isPreciseLocationRequireDialogShow || isOpenLocationInfoDialogShow
                || isRationaleDialog;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.logDebugWithValue(
                requestCode, "onActivityResult, requestCode: ", resultCode, ", resultCode: ",
                TAG
        );
        // The current state is read again rather than trusting resultCode, which is only logged;
        // with location on, the flow skips the GPS dialog and goes to permissions, otherwise it
        // ends.
        if (REQUEST_OPEN_GPS == requestCode) {
            TlvUtils.logWithInt(
                    resultCode, "result from GPS settings, resultCode: ", TAG
            );
            boolean locationEnable = PermissionUtil.checkSystemGPSLocation(mContext);
            if (locationEnable) {
                checkLocationPermission();
            } else {
                onProcessInterrupt("GPS NOT OPEN");
            }

        } else if (REQUEST_OPEN_APP_DETAIL == requestCode) {
            TlvUtils.logWithInt(
                    resultCode, "result from Application details settings, resultCode: ", TAG
            );
            // Returning from app settings ends the flow either way; no further permission request
            // is made.
            final boolean granted = hasFineLocation();
            if (granted) {
                onPermissionGrant();
            } else {
                onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION NOT GRANT.");
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.d(TAG,
                TextAndConfigUtils.buildWithInt(requestCode, "onRequestPermissionsResult, requestCode: ",
                        ", permissions: ")
                        .append(Arrays.toString(permissions)).append(", grantResults: ")
                        .append(Arrays.toString(grantResults)).toString());
        // grantResults is only logged; the decision uses the permission state read again. Worked
        // case: the user grants only approximate location on the first ask
        // (REQUEST_PERMISSION_LOCATION), so coarse holds and the code is not the fine one, and
        // fine is asked once more. If that answer is also approximate, the code equals
        // REQUEST_FINE_PERMISSION_LOCATION and the flow goes to the branch below instead of asking
        // a third time.
        if (hasFineLocation()) {
            onPermissionGrant();
        } else if (hasCoarseLocation() && requestCode != REQUEST_FINE_PERMISSION_LOCATION) {
            requestFineLocationPermission();
        } else {
            // Reached with no coarse access, or with coarse only after the fine follow-up; the
            // result of ActivityCompat.q chooses between the rationale dialog and ending the
            // request.
            final boolean shouldRequest =
                    ActivityCompat.q(mContext,
                    PERMISSION_FINE_LOCATION);
            if (shouldRequest) {
                L.i(TAG, "shouldShowRequestPermissionRationale of ACCESS_FINE_LOCATION");
                showLocationRationaleDialog();
            } else {
                //不应该显示告知框就意味着已经不再显示了（彻底拒绝了）
                L.i(
                        TAG,
                        "shouldn't show request permission rationale of ACCESS_FINE_LOCATION");
                onProcessInterrupt("ACCESS_FINE_LOCATION PERMISSION PERMANENTLY DENIED.");
            }
        }
        // Returns true for every request code, including codes this manager never sent.
        return true;
    }

    @Override
    public void onSubjectiveDestroy() {
        L.i(TAG, "onSubjectiveDestroy.");
        tryDismissPrecisePermissionDialog();
        tryDismissOpenLocationInfoDialog();
        tryDismissPermissionRationaleDialog();
        if (mPermissionRequireBridge != null) {
            mPermissionRequireBridge = null;
        }
        if (mLocationListener != null) {
            mLocationListener = null;
        }
        if (mObserver != null) {
            if (lifecycle != null) {
                lifecycle.removeObserver(mObserver);
                lifecycle = null;
            }
            mObserver = null;
        }
    }

    /**
     * 请求精确位置使用权限
     *
     * @param dimensionKey           权限维度KEY
     * @param locationData           位置数据
     * @param permissionRequestBridge 精确位置获取权限请求处理
     * @param listener               位置监听器
     */
    public void requirePreciseLocationImmediate(String dimensionKey, Map<String, Object> locationData,
            IPermissionRequireBridge permissionRequestBridge, LocationImmediateListener listener) {
        // Replaces listener and bridge on every call, so callbacks from an earlier request still
        // in progress now go to the new listener.
        mLocationListener = new AutoReleaseLocationImmediateListener(this, listener);
        this.mPermissionRequireBridge = permissionRequestBridge;
        // mustAuth is true only when the map holds a Boolean true under "mustAuth"; a String
        // "true" or any other type leaves it false.
        boolean mustAuth = false;
        if (locationData.containsKey("mustAuth")) {
            Object mustAuthValue = locationData.get("mustAuth");
            if (mustAuthValue instanceof Boolean)
                mustAuth = (boolean) mustAuthValue;
        }
        // The stored answer picks the path. Empty: post the dialog task with mode 0. "true": post
        // CellActionRunnable with mode 4 to the UI thread. "false" with mustAuth: post the dialog
        // task with mode 1. "false" without mustAuth, or any other stored value, ends at once with
        // NO_VALUE on the calling thread.
        String result = PreferencesUtil.getString(dimensionKey);
        L.d(TAG, "requirePreciseLocationImmediate  mustAuth=" + mustAuth + ",result=" + result + ",dimensionKey=" + dimensionKey);
        if (TextUtils.isEmpty(result)) {
            ThreadEnv.ui()
                    .execute(new PrecisePermissionTask(this, dimensionKey, locationData, 0));
            return;
        }
        if ("true".equals(result)) {
            ThreadEnv.ui().execute(new CellActionRunnable(this, 4));
        } else if ("false".equals(result) && mustAuth) {
            ThreadEnv.ui()
                    .execute(new PrecisePermissionTask(this, dimensionKey, locationData, 1));
        } else {
            onProcessInterrupt("REQUIRE_PRECISE_LOCATION, PREVIOUSLY REFUSED");
        }
    }

    /**
     * An inner, not static, class so onReceive can call the manager's onGpsStatusChanged; the
     * private constructor keeps creation inside the manager.
     */
    public class GpsStatusReceiver extends BroadcastReceiver {

        private GpsStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logInfo(new StringBuilder("onReceive, action: "),
                    intent != null ? intent.getAction() : "null", TAG);
            // A null intent is logged as "null" and otherwise ignored.
            if (intent != null && LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction
                    ())) {
                onGpsStatusChanged();
            }
        }
    }
}
