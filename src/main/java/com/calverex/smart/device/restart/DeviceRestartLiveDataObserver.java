package com.calverex.smart.device.restart;

import androidx.lifecycle.Observer;

import com.calverex.smart.mlkit.qrcode.view.RemoteView;

import kotlin.jvm.functions.Function1;

/**
 * LiveData observer that forwards each value together with the stored function. Type 0 goes to
 * DeviceRestartTimerSettingActivity; any other type goes to RemoteView.
 */
public final class DeviceRestartLiveDataObserver implements Observer {
    public final int type;
    public final Function1 function;

    public DeviceRestartLiveDataObserver(int i, Function1 function1) {
        this.type = i;
        this.function = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                DeviceRestartTimerSettingActivity.onLiveDataChanged(obj, this.function);
                return;
            default:
                RemoteView.onLiveDataChanged(obj, this.function);
                return;
        }
    }
}
