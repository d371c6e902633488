/*
 * Adapts AbsTimerService to ITimerRepository for the timers of one device, fixed by the devId
 * given at construction. Listing always queries that device as TimerDeviceTypeEnum.DEVICE. Status
 * changes and deletes send the device id passed to each call. Group and schema lookups go straight
 * to the service. Deleting is a status update with TimerUpdateEnum.DELETE, so both use the same
 * service call and callback.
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
 * mTaskName is passed unchanged, null included, to every timer list request. devId is a var, so
 * reassigning it changes which device later listing calls query.
 */
@Deprecated(message = "")
class DpTimerRepository(mService: AbsTimerService,
                        val mTaskName:String?,
                          var devId:String) : AbsTimerRepository(mService),
    ITimerRepository<AlarmTimerBean> {
    @SuppressLint("CheckTODO")
    override fun getUTCTimerList(devId: String, timerIds: MutableList<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>) {
        TODO("Not yet implemented")
    }

    /**
     * The device type is always DEVICE here, whereas TimerRepository resolves it with
     * getDeviceTypeEnum.
     */
    override fun updateTimerStatus(devId: String, ids: MutableList<String>, status: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>) {
        mService.updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, ids, status, callback)
    }
    @SuppressLint("CheckTODO")
    override fun getBleManager(): IThingBleManager {
        TODO("Not yet implemented")
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    @SuppressLint("CheckTODO")
    override fun getDeviceBean(groupId: String): DeviceBean? {
        TODO("Not yet implemented")
    }

    /**
     * The gwid argument is not used. The device listed is the devId field, so one instance lists
     * timers for one device only.
     */
    override fun getListData(gwid: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        mService.getTimerList(mTaskName, devId, TimerDeviceTypeEnum.DEVICE, callback)
    }


    /**
     * Uses the devId argument, not the field, so a delete can target a different device from the
     * one being listed. The callback receives the service's Boolean result for the update.
     */
    override fun deleteTimers(devId: String, ids: MutableList<String>, callback: IThingSmartResultCallback<Boolean>) {
        updateTimerStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mService.getSchema(id)
    }

}
