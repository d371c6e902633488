/*
 * Sends clicks on DeviceConditionDetailActivity to one of four static handlers, chosen by the mode
 * set in the constructor. Modes 0 to 2 call save handlers on the onCreate helper classes, and any
 * other mode calls the activity's back handler.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import android.view.View;

/**
 * OnClickListener for the DeviceConditionDetailActivity buttons, dispatching by mode.
 */
public final class ConditionDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceConditionDetailActivity activity;

    public ConditionDetailClickListener(DeviceConditionDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Modes 1 and 2 use the same helper class but different methods; a mode of 3 or -1 ends in
        // onBackClick.
        switch (mode) {
            case 0:
                DeviceConditionDetailActivity$onCreate$4$1.onSaveConditionClick(activity, v);
                break;
            case 1:
                DeviceConditionDetailActivity$onCreate$5$1.onSaveConditionClick(activity, v);
                break;
            case 2:
                DeviceConditionDetailActivity$onCreate$5$1.onSaveConditionClick2(activity, v);
                break;
            default:
                DeviceConditionDetailActivity.onBackClick(activity, v);
                break;
        }
    }
}
