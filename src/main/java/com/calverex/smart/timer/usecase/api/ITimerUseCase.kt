package com.calverex.smart.timer.usecase.api

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum

/**
 * The timer list's work on a device or group: load, switch and delete its timers, with each result
 * reported to its [ICallback].
 */
interface ITimerUseCase {
    fun refreshList(devId: String?)

    fun bleSyncData(devId: String?)

    fun deleteSingleTimer(devId: String?, id: String)

    fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum)

    fun onDestroy()

    interface ICallback {
        fun <D : AlarmTimerBean> newList(list: List<D>)

        fun syncBleDataComplete()

        fun deleteSuccess(groupId: MutableList<String>)

        fun updateStatusSuccess(groupId: MutableList<String>)

        fun error(code: String?, detail: String)

        fun bleDeleteSuccess(groupId: MutableList<String>)

        fun bleUpdateStatusSuccess(groupId: MutableList<String>)

        fun deviceError(code: Int, msg: String?)

        fun deviceOffline()
    }
}
