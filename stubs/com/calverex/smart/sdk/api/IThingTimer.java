// Stand-in for the maker's SDK: the cloud's timers of devices and groups, by task.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.bean.TimerTask;

import java.util.List;

public interface IThingTimer {
    void addTimer(ThingTimerBuilder builder, IResultCallback callback);

    /** Adds the timer and answers its id. */
    void addTimer2(ThingTimerBuilder builder, IThingDataCallback<String> callback);

    void getAllTimerList(String devId, TimerDeviceTypeEnum type, IThingDataCallback<List<TimerTask>> callback);

    void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, IThingDataCallback<TimerTask> callback);

    void updateTimer(ThingTimerBuilder builder, IResultCallback callback);

    void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update,
            IResultCallback callback);

    void updateCategoryTimerStatus(String taskName, String devId, TimerDeviceTypeEnum type, TimerUpdateEnum update,
            IResultCallback callback);
}
