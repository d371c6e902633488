/*
 * Hands each observed Boolean to a static handler on BleAlarmSettingActivity, chosen by the type
 * given at construction.
 */
package com.calverex.smart.timer.ui.activity;

import androidx.lifecycle.Observer;

public final class BleAlarmSettingObserver implements  Observer {
    public final int type;
    public final BleAlarmSettingActivity activity;

    public BleAlarmSettingObserver(BleAlarmSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Only type 0 shows the reconnect dialog. Any other type value falls through to the
        // unknown-error toast.
        switch (this.type) {
            case 0:
                BleAlarmSettingActivity.showBleReconnectDialog(this.activity, (Boolean) value);
                return;
            default:
                BleAlarmSettingActivity.showUnknownErrorToast(this.activity, (Boolean) value);
                return;
        }
    }
}
