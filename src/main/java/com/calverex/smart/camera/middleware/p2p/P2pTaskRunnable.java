/*
 * Runnable with two modes fixed by the constructor used. Type 0 forwards a camera, a device id, a
 * flag and a callback to ThingSmartCameraP2P.runFlaggedDeviceTask. Type 1 applies one setting key
 * and value to a CameraSettingActivity. The two modes share the same fields, so target and value
 * hold different types depending on type, and run casts them back to match.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.sytanix.R;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.tuya.smart.android.demo.camera.CameraSettingActivity;
import com.tuya.smart.android.demo.camera.utils.ToastUtil;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class P2pTaskRunnable implements Runnable {

    public final Object target;
    public final String key;
    public final boolean flag;
    public final Object value;
    public final int type;

    public P2pTaskRunnable(ThingSmartCameraP2P camera, String devId, boolean flag, OperationDelegateCallBack callback) {
        this.type = 0;
        this.target = camera;
        this.key = devId;
        this.flag = flag;
        this.value = callback;
    }

    public P2pTaskRunnable(CameraSettingActivity activity, String key, Object value, boolean flag) {
        this.type = 1;
        this.target = activity;
        this.key = key;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ThingSmartCameraP2P.runFlaggedDeviceTask((ThingSmartCameraP2P) this.target, this.key, this.flag, (OperationDelegateCallBack) this.value);
                break;
            default:
                CameraSettingActivity activity = (CameraSettingActivity) this.target;
                // MapsKt.plus returns a new map with the pair added, or with an existing key's
                // value replaced, so settingValues is reassigned rather than mutated; for example,
                // plus({a=1}, a to 2) yields {a=2}.
                activity.settingValues = MapsKt.plus(activity.settingValues, TuplesKt.to(this.key, this.value));
                // When flag is true, showSavedToast is cleared before the saved toast is shown;
                // refreshSettings runs in either case.
                if (this.flag) {
                    activity.showSavedToast = false;
                    ToastUtil.Companion.showToast(activity, activity.getString(R.string.ipc_setting_saved));
                }
                activity.refreshSettings();
                break;
        }
    }
}
