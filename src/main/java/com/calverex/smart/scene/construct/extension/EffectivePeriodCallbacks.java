/*
 * Adapts one EffectivePeriodActivity to five listener interfaces, so it can be passed to the
 * location, permission, time-picker, dialog and activity-result APIs. Each callback passes its
 * arguments unchanged to a static method on that activity. The mode field matters only for
 * activity results, where it chooses between the location handler and the time-option handler.
 * Every other callback ignores it.
 */
package com.calverex.smart.scene.construct.extension;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.scene.ext.api.bridge.MapDataCallback;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public final class EffectivePeriodCallbacks implements MapDataCallback, ActivityResultCallback, OnTimePickerChangeListener, FamilyDialogUtils.ConfirmListener, LimitTimeCallBack {
    // Selects which activity result handler this instance forwards to.
    public final int mode;
    public final EffectivePeriodActivity activity;

    public EffectivePeriodCallbacks(EffectivePeriodActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void ifHitTimeLimit(boolean limited) {
        EffectivePeriodActivity.onLocationPermissionResult(this.activity, limited);
    }

    @Override
    public final void invoke(double lng, double lat, String extra, String address) {
        EffectivePeriodActivity.onLocationPicked(this.activity, lng, lat, extra, address);
    }

    @Override
    public final void onActivityResult(Object result) {
        // Mode 1 goes to the location handler, and 0 or any other value goes to the time-option
        // handler. The cast requires the result to be an ActivityResult, or a ClassCastException
        // is thrown.
        switch (this.mode) {
            case 1:
                EffectivePeriodActivity.handleLocationResult(this.activity, (ActivityResult) result);
                return;
            default:
                EffectivePeriodActivity.handleTimeOptionResult(this.activity, (ActivityResult) result);
                return;
        }
    }

    @Override
    public final void onChange(String startTime, String endTime) {
        EffectivePeriodActivity.updateTimeRange(this.activity, startTime, endTime);
    }

    @Override
    public final void onConfirmClick() {
        EffectivePeriodActivity.refreshChooseTime(this.activity);
    }
}
