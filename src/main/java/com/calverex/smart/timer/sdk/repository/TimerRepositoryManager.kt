/*
 * Hands out fresh timer repositories: each call builds a new instance bound to the given
 * AbsTimerService, choosing a Bluetooth or non-Bluetooth implementation for either timer settings
 * or alarm timer lists. Nothing is cached or shared between calls, so a caller that asks twice
 * gets two separate repositories.
 */
package com.calverex.smart.timer.sdk.repository

import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import tSdk.BleDpTimerRepository
import tSdk.BleTimerSettingRepository
import tSdk.DeviceOrGroupDpTimerRepository
import tSdk.TimerSettingRepository

@Keep
object TimerRepositoryManager {

    fun getNewTimerSettingRepository(mService: AbsTimerService): ITimerSettingRepository {
        return TimerSettingRepository(mService)
    }

    /**
     * 蓝牙
     */
    fun getNewBleTimerSettingRepository(mService: AbsTimerService): ITimerSettingRepository {
        return BleTimerSettingRepository(mService)
    }

    /**
     * 小闹钟类型
     */
    fun getNewDpTimerRepository(mService: AbsTimerService, mTaskName: String?,
                                mDevId: String, mGroupId: Long): ITimerRepository<AlarmTimerBean> {
        // One constructor serves both a device and a group; mDevId and mGroupId are passed through
        // as given.
        return DeviceOrGroupDpTimerRepository(mService, mTaskName, mDevId, mGroupId)
    }

    /**
     * 蓝牙小闹钟类型
     */
    fun getNewBleAlarmRepository(mService: AbsTimerService, mTaskName: String?,
                                 mDevId: String, mGroupId: Long): ITimerRepository<AlarmTimerBean> {
        return BleDpTimerRepository(mService, mTaskName, mDevId, mGroupId)
    }
}
