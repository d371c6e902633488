package com.calverex.smart.timer.usecase.impl;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class AlarmTimerObserver implements Observer {
    public final int type;
    public final DeviceBean bean;
    public final BleTimerSettingUseCase useCase;
    public final String deviceId;

    public AlarmTimerObserver(DeviceBean deviceBean, BleTimerSettingUseCase useCase, String str, int type) {
        this.type = type;
        this.bean = deviceBean;
        this.useCase = useCase;
        this.deviceId = str;
    }

    @Override
    public final void onChanged(Object obj) {
        switch(this.type){
            case 0:
                BleTimerSettingUseCase.onAddTimerReady(this.bean, this.useCase, this.deviceId, (AlarmTimerBean) obj);
                break;
            default:
                BleTimerSettingUseCase.onEditTimerReady(this.bean, this.useCase, this.deviceId, (AlarmTimerBean) obj);
        }

    }
}
