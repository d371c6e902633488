/*
 * Handles clicks for DeviceMgtControlActivity by kind: kind 0 finishes the activity, kind 1 calls
 * its f with false, and any other kind calls f with true.
 */
package app.control;

import android.view.View;

import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceMgtControlActivity;

public final class DeviceMgtClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceMgtControlActivity activity;

    public DeviceMgtClickListener(DeviceMgtControlActivity deviceMgtControlActivity, int i) {
        this.kind = i;
        this.activity = deviceMgtControlActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DeviceMgtControlActivity deviceMgtControlActivity = this.activity;
        // The activity and kind are fixed at construction, so one listener always performs the
        // same action on the same activity.
        switch (i) {
            case 0: {
                int controlConstant = DeviceMgtControlActivity.e;
                deviceMgtControlActivity.finish();
                return;
            }
            case 1: {
                int controlConstant = DeviceMgtControlActivity.e;
                deviceMgtControlActivity.f(false);
                return;
            }
            // Any kind other than 0 or 1 takes this branch, so 2 and -1 alike call f(true).
            default: {
                int controlConstant = DeviceMgtControlActivity.e;
                deviceMgtControlActivity.f(true);
                return;
            }
        }
    }
}
