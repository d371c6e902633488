/*
 * A click-chain step that runs before a device panel opens and makes sure coarse location
 * permission is held for a Bluetooth-only device that is offline. When the permission is missing,
 * PermissionChecker either shows a rationale dialog leading to the app settings screen, or
 * launches the system prompt. For the settings path, the step installs itself as the global
 * ActivityCompat permission delegate and forwards to a PermissionCompatDelegate built in onDeal.
 * When settings returns with the shared request code, that delegate re-checks the permission,
 * resumes the chain or reports error 1001, and reinstalls the delegate it replaced. Cancelling the
 * step dismisses any rationale dialog still open.
 */
package com.calverex.smart.panelcaller.check;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.proxy.api.AbsHomeProxyService;
import com.calverex.smart.home.proxy.api.PermissionResultCallback;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.device.list.api.util.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.PermissionUtil;

import java.util.Locale;

/**
 * Acts both as a chain step over DeviceBean and, while the settings screen is open, as the global
 * permission delegate. Both delegate methods forward to mDelegate.
 */
public class BLEDevOnlineCheck extends BaseClickDeal<DeviceBean> implements ActivityCompat.PermissionCompatDelegate, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "BLEDevOnlineCheck";
    private static final String PAGE_HOME_ACTIVITY = "hometab.activity.FamilyHomeActivity";
    private static final String PAGE_DEVICELIST_ACTIVITY = "homepage.view.classic.activity.DeviceListActivity";
    /**
     * Request code shared by the system prompt and the settings screen launch, so the returning
     * result can be recognised.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 0xde;
    private static final String REQ_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private Activity mActivity;
    private Bundle launchParams;
    private PermissionChecker mCheckPermission;
    /**
     * Rebuilt on every onDeal call, so it holds the current device and whichever global delegate
     * was installed at that moment.
     */
    private PermissionCompatDelegate mDelegate;

    public BLEDevOnlineCheck(Activity activity, @Nullable Bundle bundle, IPanelCallerCallback callback) {
        mActivity = activity;
        panelCallerCallback = callback;
        launchParams = bundle;
        mCheckPermission = new PermissionChecker(BLEDevOnlineCheck.this);
    }

    @Override
    public boolean onActivityResult(@NonNull Activity activity, int reqCode, int resultCode, @Nullable Intent data) {
        RNLog.i(TAG, "onActivityResult");
        // Before onDeal has run, mDelegate is null and the result is reported as unhandled.
        if (mDelegate != null) {
            return mDelegate.onActivityResult(activity, reqCode, resultCode, data);
        }
        return false;
    }

    @Override
    public void onCancel() {
        RNLog.w(TAG, "onCancel");
        // Dismisses a rationale dialog that is still showing when the chain is cancelled.
        mCheckPermission.finishCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        RNLog.i(TAG, "requestPermissions");
        if (mDelegate != null) {
            return mDelegate.requestPermissions(activity, permissions, requestCode);
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onDeal(DeviceBean data) {
        RNLog.i(TAG, "i18nTime = " + data.getI18nTime());
        // Captures the global delegate installed right now, so PermissionCompatDelegate can
        // forward to it and restore it later.
        mDelegate = new PermissionCompatDelegate(ActivityCompat.getPermissionCompatDelegate(), this, mCheckPermission, data);
        String activity = mActivity.getLocalClassName();
        // The checks run only when the activity's local class name is not a substring of either
        // page constant. For example, a name of hometab.activity.FamilyHomeActivity skips straight
        // to the next step.
        if (!PAGE_HOME_ACTIVITY.contains(activity) && !PAGE_DEVICELIST_ACTIVITY.contains(activity)) {
            // The launch option skipPermission lets the chain continue without any BLE or
            // permission check.
            if (launchParams != null && launchParams.getBoolean("skipPermission", false)) {
                return DEAL_WAITING_NEXT;
            }
            if (!ConfigUtil.hasSupportBLE(mActivity)) {
                RNLog.e("error:", "app not support BLE device.");
                // Reports code 1003 with no retry button, and the chain stops with
                // DEAL_OPEN_ERROR.
                onWaitingForNextInterrupted("1003", null, "BLEDevOnlineCheck app not support BLE device.", false);
                return DEAL_OPEN_ERROR;
            }
            boolean isOnlyBleConfig = data.isSingleBle();
            RNLog.i(TAG, "isOnlyBluetooth: " + isOnlyBleConfig);
            boolean isOffline = !data.isOnline();
            RNLog.i(TAG, "isOffline: " + isOffline);
            // A request is made only for a Bluetooth-only device that is offline and lacks coarse
            // location. Online devices and devices that are not single-BLE pass straight through.
            if (isOnlyBleConfig && isOffline && !mCheckPermission.checkSinglePermission(mActivity, REQ_PERMISSION)) {
                RNLog.i(TAG, "no permission {" + REQ_PERMISSION + "}");
                // The returned code steers the chain: it waits for the dialog, continues, or stops
                // after the system prompt, as decided in requestPermission.
                return mCheckPermission.requestPermission(mActivity, REQ_PERMISSION, REQUEST_CODE_FOR_PERMISSION, data);
            }
        }
        return DEAL_WAITING_NEXT;
    }

    /**
     * A temporary global delegate. It handles the settings-screen result for
     * REQUEST_CODE_FOR_PERMISSION, forwards everything to the delegate it replaced, and reinstalls
     * that delegate after the first activity result.
     */
    public static class PermissionCompatDelegate implements ActivityCompat.PermissionCompatDelegate {
        private static final String TAG = "PermissionCompatDelegate";
        private ActivityCompat.PermissionCompatDelegate mOriginalDelegate;
        private BaseClickDeal mBaseClickDeal;
        private PermissionChecker mCheckPermission;
        private DeviceBean mData;

        public PermissionCompatDelegate(ActivityCompat.PermissionCompatDelegate originalDelegate, BaseClickDeal baseClickDeal, PermissionChecker checker, DeviceBean data) {
            mOriginalDelegate = originalDelegate;
            mBaseClickDeal = baseClickDeal;
            mCheckPermission = checker;
            mData = data;
        }

        public ActivityCompat.PermissionCompatDelegate getOriginalDelegate() {
            return mOriginalDelegate;
        }

        @SuppressLint("RestrictedApi")
        @Override
        public boolean onActivityResult(@NonNull Activity activity, int reqCode, int resultCode, @Nullable Intent data) {
            RNLog.i(TAG, String.format(Locale.ENGLISH, "onActivityResult, reqCode: %d, resultCode: %d", reqCode, resultCode));
            // Re-reads the permission after the settings screen closes. If granted, the chain
            // resumes from the step after mBaseClickDeal; if denied, error 1001 is reported with a
            // retry button.
            if (reqCode == REQUEST_CODE_FOR_PERMISSION) {
                boolean granted = mCheckPermission.checkSinglePermission(activity, REQ_PERMISSION);
                RNLog.i(TAG, "permission{" + REQ_PERMISSION + "} granted? " + granted);
                if (granted) {
                    // Any exception from the rest of the chain is logged and not rethrown, so the
                    // original delegate is still consulted and restored below.
                    try {
                        mBaseClickDeal.getNextDeal().deal(mData);
                    } catch (Exception e) {
                        RNLog.e(TAG, "error: deal() " + e.getMessage());
                    }
                } else {
                    mBaseClickDeal.onWaitingForNextInterrupted("1001", null, "PermissionCompatDelegate granted == false", true);
                }
            }
            boolean ret = false;
            if (mOriginalDelegate != null) {
                ret = mOriginalDelegate.onActivityResult(activity, reqCode, resultCode, data);
            }
            RNLog.i(TAG, "reset ActivityCompat.PermissionCompatDelegate.");
            // The restore runs on every activity result, whether or not the request code matches,
            // so at most one result is routed through this delegate.
            ActivityCompat.setPermissionCompatDelegate(mOriginalDelegate);
            return ret;
        }

        @Override
        public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
            RNLog.i(TAG, String.format("requestPermissions, reqCode: %d", requestCode));
            // Requests pass straight to the original delegate. Returning false when there is none
            // lets ActivityCompat perform its default request.
            if (mOriginalDelegate != null) {
                return mOriginalDelegate.requestPermissions(activity, permissions, requestCode);
            }
            return false;
        }

    }

    /**
     * Holds the rationale dialog and the chain step to resume, and chooses between the rationale
     * dialog and the system prompt.
     */
    public static class PermissionChecker {
        private static final String TAG = "PermissionChecker";
        private Dialog dialog;
        private BaseClickDeal mBaseClickDeal;

        public PermissionChecker(BaseClickDeal baseClickDeal) {
            mBaseClickDeal = baseClickDeal;
        }

        /**
         * Returns the first index whose entry equals toFind, or -1 when it is absent or either
         * argument is null. For example, {A, B} with B gives 1.
         */
        private int findPermissionIndex(String[] permissions, String toFind) {
            if (permissions == null || toFind == null) {
                return -1;
            }
            int ret = -1;
            for (int i = 0; i < permissions.length; i++) {
                if (toFind.equals(permissions[i])) {
                    ret = i;
                    break;
                }
            }
            return ret;
        }

        @SuppressLint("JavaChineseString")
        public boolean checkSinglePermission(Activity activity, String permission) {
            return PermissionUtil.hasPermission(activity, permission);
        }

        public void finishCheck() {
            RNLog.i(TAG, "finishCheck");
            // Does nothing when no dialog has been shown or the dialog is already closed.
            if (dialog != null && dialog.isShowing()) {
                RNLog.i(TAG, "dismiss dialog.");
                dialog.dismiss();
            }
        }

        @SuppressLint("JavaChineseString")
        public int requestPermission(Activity activity, String permission, int reqCode, DeviceBean data) {
            // Without a usable activity, or without a device that has a product bean, the request
            // is skipped and the chain simply continues.
            if (activity == null || activity.isFinishing() || data == null || data.getProductBean() == null) {
                return DEAL_WAITING_NEXT;
            }
            // A rationale is due when the user has denied the permission before. The chain then
            // waits with DEAL_WAITING_FOR until the dialog's settings path or skip path resumes
            // it.
            boolean shouldShowGuide = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (shouldShowGuide) {
                // show guide dialog.
                RNLog.i(TAG, "shouldShowRationale.");
                shouldShowRationale(activity, reqCode, data);
                return DEAL_WAITING_FOR;
            } else {
                if (activity instanceof FragmentActivity) {
                    // Only for FragmentActivity hosts, a one-shot result listener is registered
                    // with the home proxy service, so a denial at the system prompt can lead to
                    // the rationale dialog.
                    AbsHomeProxyService homepageTriggerService = (AbsHomeProxyService) MicroContext.findServiceByInterface(AbsHomeProxyService.class.getName());
                    if (homepageTriggerService != null) {
                        homepageTriggerService.registerPermissionCallback(new PermissionResultCallback() {
                            @Override
                            public void onRequestPermissionsResult(FragmentActivity fragmentActivity, int requestCode, String[] permissions, int[] grantResults) {
                                RNLog.i(TAG, "onRequestPermissionsResult.");
                                // remove myself after trigger.
                                homepageTriggerService.unregisterPermissionCallback(this);
                                if (reqCode == requestCode) {
                                    int idx = findPermissionIndex(permissions, permission);
                                    // grantResults is read at the same index as the permission,
                                    // since the two arrays run in parallel. A denial opens the
                                    // rationale dialog; anything else is only logged as granted.
                                    if (0 <= idx && permission.equals(permissions[idx]) && PackageManager.PERMISSION_DENIED == grantResults[idx]) {
                                        //被拒绝了
                                        RNLog.i(TAG, "permission{" + permission + "} DENIED");
                                        shouldShowRationale(activity, reqCode, data);
                                        return;
                                    }
                                }
                                RNLog.i(TAG, "permission{" + permission + "} GRANTED");
                            }
                        });
                    } else {
                        RNLog.e(TAG, "error: what? that's so crazy, why can't find AbsHomepageTriggerService? pls check it.");
                    }
                }
                // show native permission.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, reqCode);
                // Returns DEAL_OPEN_ERROR after launching the system prompt. BaseClickDeal.deal
                // counts that as the end of the flow, so loading is hidden and no later step runs
                // from this call.
                return DEAL_OPEN_ERROR;
            }
        }

        public void shouldShowRationale(final Activity activity, final int reqCode, final DeviceBean data) {
            // The dialog is kept in the field so that finishCheck can dismiss it.
            dialog = FamilyDialogUtils.showBottomConfirmAndCancelDialog(activity, activity.getString(R.string.panel_caller_location_permission_check_title),
                    activity.getString(R.string.panel_caller_location_permission_check_tip),
                    activity.getString(R.string.panel_caller_location_permission_check_settings),
                    activity.getString(R.string.panel_caller_location_permission_check_skip),
                    ContextCompat.getColor(activity, R.color.thing_panelcaller_theme_color_b4_n2),
                    ContextCompat.getColor(activity, R.color.thing_panelcaller_theme_color_b4_n2), true, new BooleanConfirmAndCancelListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public boolean onConfirm(Object o) {
                    RNLog.i(TAG, "shouldShowRationale onConfirm");
                    // Installs the chain step as the global delegate before leaving for settings,
                    // so the returning activity result reaches PermissionCompatDelegate. This
                    // happens only when mBaseClickDeal implements the delegate interface, as
                    // BLEDevOnlineCheck does.
                    if (mBaseClickDeal instanceof ActivityCompat.PermissionCompatDelegate) {
                        RNLog.i(TAG, "setPermissionCompatDelegate");
                        ActivityCompat.setPermissionCompatDelegate((ActivityCompat.PermissionCompatDelegate) mBaseClickDeal);
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // Uses the same reqCode so the delegate recognises the result. If the
                        // launch throws, the exception is printed and onConfirm still returns
                        // true.
                        activity.startActivityForResult(intent, reqCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    RNLog.i(TAG, "shouldShowRationale onCancel");
                    // Skipping continues the chain without the permission, and the returned result
                    // code is not used.
                    mBaseClickDeal.dealNext(data);
                    return true;
                }
            });
        }
    }


}
