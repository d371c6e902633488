/*
 * Hands each new LiveData value, together with the stored Function1, to a static handler picked by
 * type. Type 0 goes to DeviceRestartTimerSettingActivity.onLiveDataChanged and any other value
 * goes to RemoteView.onLiveDataChanged. The observer keeps no state beyond these two fields.
 */
package com.calverex.smart.device.restart;

import androidx.lifecycle.Observer;

import com.calverex.smart.mlkit.qrcode.view.RemoteView;

import kotlin.jvm.functions.Function1;

public final class DeviceRestartLiveDataObserver implements Observer {
    public final int type;
    public final Function1 function;

    public DeviceRestartLiveDataObserver(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                DeviceRestartTimerSettingActivity.onLiveDataChanged(value, this.function);
                return;
            default:
                RemoteView.onLiveDataChanged(value, this.function);
                return;
        }
    }
}
