/*
 * Lifecycle observer that passes each emitted value, cast to AlarmTimerBean, to a
 * BleTimerSettingUseCase static handler. Type 0 goes to the add-timer handler and any other type
 * to the edit handler. Each call also passes the device bean, use case and device id captured at
 * construction.
 */
package com.calverex.smart.timer.usecase.impl;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class AlarmTimerObserver implements Observer {
    public final int type;
    public final DeviceBean bean;
    public final BleTimerSettingUseCase useCase;
    public final String deviceId;

    public AlarmTimerObserver(DeviceBean deviceBean, BleTimerSettingUseCase useCase, String deviceId, int type) {
        this.type = type;
        this.bean = deviceBean;
        this.useCase = useCase;
        this.deviceId = deviceId;
    }

    @Override
    public final void onChanged(Object value) {
        switch(this.type){
            case 0:
                // The cast is unchecked, so emitting anything other than an AlarmTimerBean throws
                // ClassCastException.
                BleTimerSettingUseCase.onAddTimerReady(this.bean, this.useCase, this.deviceId, (AlarmTimerBean) value);
                break;
            default:
                BleTimerSettingUseCase.onEditTimerReady(this.bean, this.useCase, this.deviceId, (AlarmTimerBean) value);
        }

    }
}
