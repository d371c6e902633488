/*
 * Adapts AbsTimerService to ITimerRepository for the timers of any device, chosen on each call.
 * Listing passes the given id with the fixed mTaskName and TimerDeviceTypeEnum.DEVICE. Status
 * updates and deletes first ask getDeviceTypeEnum to classify the id. Group, device and schema
 * lookups are passed through to the service. The class is open, so subclasses can override any of
 * these routes.
 */
package com.calverex.smart.timer.ui.repository

import android.annotation.SuppressLint

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

/**
 * mTaskName may be null and is passed unchanged to every listing request.
 */
open class TimerRepository(mService: AbsTimerService, val mTaskName:String?) : AbsTimerRepository(mService),
    ITimerRepository<AlarmTimerBean> {
    @SuppressLint("CheckTODO")
    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }

    override fun updateTimerStatus(
        devId: String,
        ids: MutableList<String>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        // The type is resolved from devId on every call, so the same method serves ids that
        // getDeviceTypeEnum classifies differently.
        mService.updateTimerStatus(devId, getDeviceTypeEnum(devId), ids, status, callback)
    }
    @SuppressLint("CheckTODO")
    override fun getBleManager(): IThingBleManager {
        TODO("Not yet implemented")
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }

    override fun getListData(gwid: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        // Unlike updateTimerStatus, this call fixes the type to DEVICE, whatever id gwid holds.
        mService.getTimerList(mTaskName, gwid, TimerDeviceTypeEnum.DEVICE, callback)
    }


    override fun deleteTimers(devId: String, ids: MutableList<String>, callback: IThingSmartResultCallback<Boolean>) {
        // Deletion is a status update with DELETE, so it goes through the same per-id type lookup
        // and reports through the same Boolean callback.
        updateTimerStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mService.getSchema(id)
    }

}
