package com.calverex.smart.timer.sdk.repository.api

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.timer.sdk.data.AbsTimerService

/**
 * A repository over the timer service. An id that names a group the service knows is a group's;
 * any other id is a device's.
 */
abstract class AbsTimerRepository(protected val mService: AbsTimerService) {

    private fun isGroup(id: String): Boolean {
        val groupId = id.toLongOrNull() ?: return false
        return mService.getGroupBean(groupId) != null
    }

    fun getDeviceTypeEnum(id: String): TimerDeviceTypeEnum =
        if (isGroup(id)) TimerDeviceTypeEnum.GROUP else TimerDeviceTypeEnum.DEVICE

    fun getTimerTypeEnum(id: String): TimerTypeEnum =
        if (isGroup(id)) TimerTypeEnum.GROUP else TimerTypeEnum.DEVICE
}
