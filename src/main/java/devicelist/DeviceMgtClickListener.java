/*
 * Handles clicks on the device list screen: kind 0 calls the activity's onActionClick, and any
 * other kind closes the screen by finishing the activity.
 */
package devicelist;

import android.view.View;

import com.tuya.appsdk.sample.device.mgt.list.activity.DeviceMgtListActivity;

public final class DeviceMgtClickListener implements View.OnClickListener {

    public final int kind;

    public final DeviceMgtListActivity activity;

    public DeviceMgtClickListener(DeviceMgtListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onActionClick();
                return;
            default:
                activity.finish();
        }
    }
}
