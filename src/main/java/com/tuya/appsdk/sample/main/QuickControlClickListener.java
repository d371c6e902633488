/*
 * Click handler for a device quick-control button. It plays haptic feedback and a short press
 * animation, disables the view, and sends the control's code as a "control" action through
 * MainSampleListActivity.runDeviceAction.
 */
package com.tuya.appsdk.sample.main;

import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class QuickControlClickListener implements View.OnClickListener {
    public final MainSampleListActivity activity;
    public final DeviceBean device;
    public final MainSampleListActivity.DeviceQuickControl control;
    public final boolean turnOn;

    public QuickControlClickListener(MainSampleListActivity activity, DeviceBean device, MainSampleListActivity.DeviceQuickControl control, boolean turnOn) {
        this.activity = activity;
        this.device = device;
        this.control = control;
        this.turnOn = turnOn;
    }

    @Override
    public void onClick(View view) {
        view.performHapticFeedback(1);
        // Press-down animation, scaled back up when it ends
        view.animate().scaleX(0.97F).scaleY(0.97F).setDuration(80L).withEndAction(new ViewAnimationRunnable(view, 1)).start();
        // Disabling the view blocks repeated taps while the action is in flight. Nothing in this
        // listener re-enables it.
        view.setEnabled(false);
        // The control must be an Action, or this cast throws ClassCastException.
        MainSampleListActivity.DeviceQuickControl.Action action = (MainSampleListActivity.DeviceQuickControl.Action) control;
        String code = action.code;
        // The callback receives the pressed view, mode 2 and the requested on/off state.
        com.calverex.smart.scene.home.ScenePanelCallback callback = new com.calverex.smart.scene.home.ScenePanelCallback(view, 2, turnOn);
        MainSampleListActivity.runDeviceAction(activity, device, "control", code, callback);
    }
}
