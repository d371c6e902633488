/*
 * Lists the SDK calls the timer layer relies on. They use the SDK's own callback types rather than
 * IThingSmartResultCallback: IResultCallback where no value comes back, IThingDataCallback where
 * one does. Compared with AbsTimerService, it adds addTimer2, getAllTimerList and
 * publishTransparentData, which sends raw bytes over Bluetooth. It has no getUTCTimerList,
 * isSupportTimerNotice or updateDevTimeZone.
 */
package com.calverex.smart.timer.sdk.data;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.List;
import java.util.Map;

/**
 * What the timer service asks of the SDK: timers, devices, groups, the user's time zone and
 * Bluetooth.
 */
public interface IThingTimerProxy {
    /**
     * This add reports only success or failure; addTimer2 below also hands back a String.
     */
    void addTimer(ThingTimerBuilder builder, IResultCallback callback);

    void addTimer2(ThingTimerBuilder builder, IThingDataCallback<String> callback);

    void connectBleDevice(List<BleConnectBuilder> builderList);

    /**
     * Takes no task name and delivers a list of TimerTask, where getTimerList delivers a single
     * one.
     */
    void getAllTimerList(String devId, TimerDeviceTypeEnum deviceTimerTypeEnum, IThingDataCallback<List<TimerTask>> callback);

    IThingBleManager getBleManager();

    DeviceBean getDeviceBean(String id);

    GroupBean getGroupBean(long groupId);

    IThingDevice getIDevicePlugin(String id);

    ProductBean getProductBean(String id);

    Map<String, SchemaBean> getSchema(String id);

    /**
     * Delivers one TimerTask, whereas AbsTimerService.getTimerList hands its callback a list of
     * AlarmTimerBean.
     */
    void getTimerList(String taskName, String devId, TimerDeviceTypeEnum deviceTimerTypeEnum, IThingDataCallback<TimerTask> callback);

    String getTimezoneId();

    /**
     * The payload is raw bytes, and the outcome arrives on a Bluetooth send-channel listener
     * instead of IResultCallback.
     */
    void publishTransparentData(String deviceId, byte[] data, OnBleSendChannelListener listener);

    void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum deviceTimerTypeEnum,
            TimerUpdateEnum timerUpdateEnum, IResultCallback callback);

    void updateTimeZone(String timezoneId, IResultCallback callback);

    void updateTimer(ThingTimerBuilder builder, IResultCallback callback);

    /**
     * Every id in the list shares one status change and one callback.
     */
    void updateTimerStatus(String devId, TimerDeviceTypeEnum deviceTimerTypeEnum, List<String> ids,
            TimerUpdateEnum timerUpdateEnum, IResultCallback callback);
}
