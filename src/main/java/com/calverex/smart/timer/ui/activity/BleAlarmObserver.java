package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

/**
 * One class serves several LiveData fields. type picks the handler: 0 reconnect dialog, 1
 * unknown-error toast, any other value sync loading. Values are cast to Boolean.
 */
public final class BleAlarmObserver implements  Observer {
    public final int type;
    public final BleAlarmActivity activity;

    public BleAlarmObserver(BleAlarmActivity bleAlarmActivity, int i) {
        this.type = i;
        this.activity = bleAlarmActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                BleAlarmActivity.showBleReconnectDialog(this.activity, (Boolean) obj);
                return;
            case 1:
                BleAlarmActivity.showUnknownErrorToast(this.activity, (Boolean) obj);
                return;
            default:
                BleAlarmActivity.updateSyncLoading(this.activity, (Boolean) obj);
                return;
        }
    }
}
