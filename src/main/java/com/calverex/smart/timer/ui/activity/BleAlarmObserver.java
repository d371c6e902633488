/*
 * Passes each LiveData value to one of three static handlers on BleAlarmActivity. The handler is
 * chosen by the type fixed when the observer is built, so one class can serve several observed
 * streams.
 */
package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

public final class BleAlarmObserver implements  Observer {
    public final int type;
    public final BleAlarmActivity activity;

    public BleAlarmObserver(BleAlarmActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Type 0 shows the reconnect dialog and 1 the unknown-error toast. Every other type, not
        // only 2, updates the sync loading state. Each value is cast to Boolean, so a value of
        // another class throws ClassCastException.
        switch (this.type) {
            case 0:
                BleAlarmActivity.showBleReconnectDialog(this.activity, (Boolean) value);
                return;
            case 1:
                BleAlarmActivity.showUnknownErrorToast(this.activity, (Boolean) value);
                return;
            default:
                BleAlarmActivity.updateSyncLoading(this.activity, (Boolean) value);
                return;
        }
    }
}
