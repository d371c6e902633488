/*
 * Calls refreshList(true) on the device list activity each time it runs, whatever its kind, so
 * posting it anywhere a Runnable is accepted triggers that reload.
 */
package devicelist;

import com.tuya.appsdk.sample.device.mgt.list.activity.DeviceMgtListActivity;

public final class DeviceMgtRunnable implements Runnable {

    public final int kind;

    public final DeviceMgtListActivity activity;

    public DeviceMgtRunnable(DeviceMgtListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.refreshList(true);
                return;
            default:
                activity.refreshList(true);
        }
    }
}
