package com.calverex.smart.device.restart.business;

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean;

import java.util.List;

/** Told the device's answers to the restart requests DeviceRestartManager sends for it. */
public interface IDeviceRestartResultListener {
    void onImmediateRestartDeviceSuccess();

    void onQueryTimersSuccess(List<? extends DeviceTimerWrapperBean> timers);

    void onAddTimersSuccess(List<String> timerIds);

    void onUpdateTimersSuccess();

    void onDeleteTimersSuccess();

    void onError(String code, String error);
}
