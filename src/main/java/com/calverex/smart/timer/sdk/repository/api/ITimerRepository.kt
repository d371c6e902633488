/*
 * Generic over T, the row type that getListData delivers for a gateway id. Status changes and
 * deletions take a list of timer ids and answer once with a Boolean. Every callback here is
 * non-null, unlike the nullable ones in AbsTimerService.
 */
package com.calverex.smart.timer.sdk.repository.api

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 * The timer list of a device or group: read it, switch or delete its timers.
 */
interface ITimerRepository<T> {
    /**
     * The timer ids may be null, but the callback may not.
     */
    fun getUTCTimerList(devId: String, timerIds: MutableList<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>)

    fun updateTimerStatus(devId: String, ids: MutableList<String>, status: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>)

    fun getBleManager(): IThingBleManager

    fun getCacheGroupBean(groupId: Long): GroupBean?

    fun getDeviceBean(groupId: String): DeviceBean?

    fun getListData(gwid: String, callback: IThingSmartResultCallback<List<T>>)

    /**
     * Deletes all the listed ids in one request with a single answer.
     */
    fun deleteTimers(devId: String, ids: MutableList<String>, callback: IThingSmartResultCallback<Boolean>)

    fun getSchema(id: String): Map<String, SchemaBean>?
}
