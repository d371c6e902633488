package com.calverex.smart.scene.construct.extension;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.scene.ext.api.bridge.MapDataCallback;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * One object serves five callback interfaces for EffectivePeriodActivity. Only onActivityResult
 * looks at mode; the other methods always forward to one fixed activity method each.
 */
public final class EffectivePeriodCallbacks implements MapDataCallback, ActivityResultCallback, OnTimePickerChangeListener, FamilyDialogUtils.ConfirmListener, LimitTimeCallBack {
    // Selects which activity result handler this instance forwards to.
    public final int mode;
    public final EffectivePeriodActivity activity;

    public EffectivePeriodCallbacks(EffectivePeriodActivity effectivePeriodActivity, int i) {
        this.mode = i;
        this.activity = effectivePeriodActivity;
    }

    @Override
    public final void ifHitTimeLimit(boolean z) {
        EffectivePeriodActivity.onLocationPermissionResult(this.activity, z);
    }

    @Override
    public final void invoke(double d, double d2, String str, String str2) {
        EffectivePeriodActivity.onLocationPicked(this.activity, d, d2, str, str2);
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.mode;
        EffectivePeriodActivity effectivePeriodActivity = this.activity;
        switch (i) {
            // Only mode 1 goes to the location result. Every other value, including 0, goes to the
            // time option handler.
            case 1:
                EffectivePeriodActivity.handleLocationResult(effectivePeriodActivity, (ActivityResult) obj);
                return;
            default:
                EffectivePeriodActivity.handleTimeOptionResult(effectivePeriodActivity, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public final void onChange(String str, String str2) {
        EffectivePeriodActivity.updateTimeRange(this.activity, str, str2);
    }

    @Override
    public final void onConfirmClick() {
        EffectivePeriodActivity.refreshChooseTime(this.activity);
    }
}
