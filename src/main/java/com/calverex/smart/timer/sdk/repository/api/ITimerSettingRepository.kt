/*
 * TimerSettingViewModel drives it. It checks the target with getCacheGroupBean or getDeviceBean
 * and asks isSupportTimerNotice only for a device. It then saves with addNewTimer when adding and
 * updateTimer when editing.
 */
package com.calverex.smart.timer.sdk.repository.api

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 * What the timer edit page needs: add or update a timer, its target, the time zones and whether
 * the target can notify the app.
 */
interface ITimerSettingRepository {
    fun updateDevTimeZone(devId: String)

    fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>)

    fun getProductBean(productId: String?): ProductBean?

    fun getDeviceBean(id: String): DeviceBean?

    fun getCacheGroupBean(groupId: Long): GroupBean?

    fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>)

    fun getBleManager(): IThingBleManager

    /**
     * Takes the timers as beans rather than as ids, unlike ITimerRepository.getUTCTimerList.
     */
    fun getUTCTimerList(devId: String, list: List<AlarmTimerBean>?, callback: IThingSmartResultCallback<BleTimerUTCBean>)

    /**
     * Unlike AbsTimerService.isSupportTimerNotice, no timer type is passed.
     */
    fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>)

    fun getTimezoneId(): String

    /**
     * The only callback here that may be null.
     */
    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?)

    /**
     * The map's values may be null here, unlike AbsTimerService.getSchema.
     */
    fun getSchema(id: String): Map<String, SchemaBean?>?

    fun deleteTimer(devId: String, timerId: String, callback: IThingSmartResultCallback<Boolean>)
}
