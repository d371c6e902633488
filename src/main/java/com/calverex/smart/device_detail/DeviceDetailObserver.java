package com.calverex.smart.device_detail;

import androidx.lifecycle.Observer;

/**
 * One Observer class for three observed values, with kind choosing the handler. Any kind other
 * than 0 or 1 goes to onExitStateChanged.
 */
public final class DeviceDetailObserver implements Observer {
    public final int kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailObserver(DeviceDetailActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The casts are unchecked. Kind 0 needs a String and the rest need a Boolean, or
        // ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                DeviceDetailActivity.onRoomNameChanged(this.activity, (String) obj);
                break;
            case 1:
                DeviceDetailActivity.onExitBleStateChanged(this.activity, (Boolean) obj);
                break;
            default:
                DeviceDetailActivity.onExitStateChanged(this.activity, (Boolean) obj);
                break;
        }
    }
}
