/*
 * Action run when a slide gesture on a device row completes, with the mode fixed by which
 * constructor is used. Mode 0 marks the holder's slide action view busy and runs the slide action,
 * with HolderResultCallback handling the result. Mode 1 does the same through the pending slide
 * view and ControlResultCallback, which clears busy and schedules a follow-up on success.
 */
package com.tuya.appsdk.sample.main;

import com.calverex.smart.sdk.bean.DeviceBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SlideActionCallback implements Function0 {
    public final int mode;
    public final MainSampleListActivity.DeviceAdapter.DeviceViewHolder holder;
    public final MainSampleListActivity activity;
    public final DeviceBean device;
    public final MainSampleListActivity.DeviceQuickControl control;

    public SlideActionCallback(MainSampleListActivity.DeviceAdapter.DeviceViewHolder holder, MainSampleListActivity activity, DeviceBean device,
            MainSampleListActivity.DeviceQuickControl control) {
        // Mode 0 accepts any DeviceQuickControl, but invoke casts it to SlideAction, so any other
        // subtype throws there.
        this.mode = 0;
        this.holder = holder;
        this.activity = activity;
        this.device = device;
        this.control = control;
    }

    public SlideActionCallback(MainSampleListActivity.DeviceQuickControl.SlideAction control,
            MainSampleListActivity.DeviceAdapter.DeviceViewHolder holder, MainSampleListActivity activity, DeviceBean device) {
        // Mode 1 accepts a null action, in which case invoke does nothing.
        this.mode = 1;
        this.control = control;
        this.holder = holder;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0 -> {
                holder.slideActionView.setBusy(true);
                MainSampleListActivity.DeviceQuickControl.SlideAction action = (MainSampleListActivity.DeviceQuickControl.SlideAction) control;
                // The action's kind and code are passed unchanged to runDeviceAction.
                MainSampleListActivity.runDeviceAction(activity, device, action.kind, action.code, new HolderResultCallback(holder, 1));
            }
            default -> {
                MainSampleListActivity.DeviceQuickControl.SlideAction action = (MainSampleListActivity.DeviceQuickControl.SlideAction) control;
                if (action != null) {
                    holder.pendingSlideView.setBusy(true);
                    MainSampleListActivity.runDeviceAction(activity, device, action.kind, action.code, new ControlResultCallback(holder, activity, device));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
