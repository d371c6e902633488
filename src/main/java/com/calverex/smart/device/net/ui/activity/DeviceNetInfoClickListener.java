/*
 * Routes a click to one of three static handlers on DeviceNetInfoActivity, chosen by the index
 * fixed at construction, so one listener class can serve several views.
 */
package com.calverex.smart.device.net.ui.activity;

import android.view.View;

public final class DeviceNetInfoClickListener implements View.OnClickListener{
    public final int clickIndex;
    public final DeviceNetInfoActivity activity;

    public DeviceNetInfoClickListener(DeviceNetInfoActivity activity,int clickIndex){
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        switch(clickIndex){
            case 0:
                DeviceNetInfoActivity.onStandbyClick(activity,paramView);
                return;
            case 1:
                DeviceNetInfoActivity.onDeviceNetClick(activity,paramView);
                return;
            // Any index other than 0 or 1, negatives included, falls through to the intensity
            // handler.
            default:
                DeviceNetInfoActivity.onIntensityClick(activity,paramView);
                return;
        }
    }
}
