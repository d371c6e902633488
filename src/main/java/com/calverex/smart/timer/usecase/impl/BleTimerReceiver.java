/*
 * BLE data listener that sends each received packet to a static handler chosen by type. Type 0
 * goes to BleTimerSettingUseCase and any other value goes to BleTimerUseCases, with target cast to
 * that class.
 */
package com.calverex.smart.timer.usecase.impl;

import com.calverex.smart.android.ble.api.DeviceDataBean;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;

public final class BleTimerReceiver implements OnBleToDeviceListener {
    public final int type;
    public final Object target;

    /**
     * target must be an instance of the class that type selects, or onReceive fails on the cast.
     */
    public BleTimerReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(String devId, DeviceDataBean deviceDataBean) {
        switch(this.type){
            case 0:
                BleTimerSettingUseCase.onBleData((BleTimerSettingUseCase)this.target,devId,deviceDataBean);
                break;
            default:
                BleTimerUseCases.onBleDataReceived((BleTimerUseCases)this.target,devId,deviceDataBean);
        }

    }
}
