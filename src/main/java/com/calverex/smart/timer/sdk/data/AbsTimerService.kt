/*
 * Declares the timer operations a concrete service must supply. Lookups of devices, groups,
 * products and schemas return their result at once and may return null. Timer requests answer
 * later through IThingSmartResultCallback. AbsTimerRepository holds one as mService and counts an
 * id as a group's when getGroupBean returns non-null for it, so that null answer decides between
 * GROUP and DEVICE timer types.
 */
package com.calverex.smart.timer.sdk.data

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 * The timer requests the repositories make, with their results as timer callbacks.
 */
abstract class AbsTimerService {
    /**
     * The success value is a String. The callback is nullable, so a caller that passes null gets
     * no result back.
     */
    abstract fun addTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>?)

    abstract fun connectBleDevice(builderList: List<BleConnectBuilder>)

    /**
     * Returns non-null, unlike the bean lookups that follow.
     */
    abstract fun getBleManager(): IThingBleManager

    /**
     * Nullable, so callers must handle an id that has no bean.
     */
    abstract fun getDeviceBean(id: String): DeviceBean?

    abstract fun getGroupBean(groupId: Long): GroupBean?

    abstract fun getIDevicePlugin(id: String): IThingDevice?

    abstract fun getProductBean(id: String?): ProductBean?

    abstract fun getSchema(id: String): Map<String, SchemaBean>?

    abstract fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, callback: IThingSmartResultCallback<List<AlarmTimerBean>>)

    /**
     * Returns a non-null String, while updateTimeZone below accepts a null callback.
     */
    abstract fun getTimezoneId(): String

    /**
     * Both the id list and the callback may be null here.
     */
    abstract fun getUTCTimerList(devId: String, timerIds: List<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>?)

    /**
     * The listener is required here, unlike the nullable callbacks of the other requests.
     */
    abstract fun isSupportTimerNotice(devId: String, timerTypeEnum: TimerTypeEnum, listener: IThingSmartResultCallback<Boolean>)

    /**
     * taskName is non-null here, while getTimerList accepts a null one.
     */
    abstract fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, timerUpdateEnum: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>?)

    abstract fun updateDevTimeZone(id: String)

    abstract fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?)

    abstract fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>?)

    /**
     * Switches every id in the list as one request, with a single Boolean callback for all of
     * them.
     */
    abstract fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>, timerUpdateEnum: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>?)
}
