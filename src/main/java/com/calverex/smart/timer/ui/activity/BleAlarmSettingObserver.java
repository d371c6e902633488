package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

/**
 * type 0 shows the reconnect dialog, and every other value shows the unknown-error toast. The
 * value is cast to Boolean.
 */
public final class BleAlarmSettingObserver implements  Observer {
    public final int type;
    public final BleAlarmSettingActivity activity;

    public BleAlarmSettingObserver(BleAlarmSettingActivity bleAlarmSettingActivity, int i) {
        this.type = i;
        this.activity = bleAlarmSettingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                BleAlarmSettingActivity.showBleReconnectDialog(this.activity, (Boolean) obj);
                return;
            default:
                BleAlarmSettingActivity.showUnknownErrorToast(this.activity, (Boolean) obj);
                return;
        }
    }
}
