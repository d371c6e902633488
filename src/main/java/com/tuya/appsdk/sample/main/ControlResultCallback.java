/*
 * Result handler for a device action started from a row's pending slide view. It clears that
 * view's busy state and, on success, schedules DeviceTaskRunnable mode 2 for the device 800 ms
 * later on the activity's main handler.
 */
package com.tuya.appsdk.sample.main;

import com.calverex.smart.sdk.bean.DeviceBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ControlResultCallback implements Function1 {
    public final MainSampleListActivity.DeviceAdapter.DeviceViewHolder holder;
    public final MainSampleListActivity activity;
    public final DeviceBean device;

    public ControlResultCallback(MainSampleListActivity.DeviceAdapter.DeviceViewHolder holder, MainSampleListActivity activity, DeviceBean device) {
        this.holder = holder;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be a non-null Boolean, or the unboxing throws. Busy is cleared on both
        // success and failure.
        boolean success = (Boolean) object;
        holder.pendingSlideView.setBusy(false);
        if (success) {
            activity.mainHandler.postDelayed(new DeviceTaskRunnable(2, activity, device), 800L);
        }
        return Unit.INSTANCE;
    }
}
