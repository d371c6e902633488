/*
 * Routes one observed value to a DeviceDetailActivity callback picked by the kind code given at
 * construction, so one class serves three different observers.
 */
package com.calverex.smart.device_detail;

import androidx.lifecycle.Observer;

public final class DeviceDetailObserver implements Observer {
    public final int kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailObserver(DeviceDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Kind 0 expects a String and kind 1 a Boolean; any other kind goes to the exit-state
        // callback with a Boolean, and a value of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                DeviceDetailActivity.onRoomNameChanged(this.activity, (String) value);
                break;
            case 1:
                DeviceDetailActivity.onExitBleStateChanged(this.activity, (Boolean) value);
                break;
            default:
                DeviceDetailActivity.onExitStateChanged(this.activity, (Boolean) value);
                break;
        }
    }
}
