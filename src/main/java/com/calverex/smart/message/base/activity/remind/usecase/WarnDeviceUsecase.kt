/*
 * Every request here runs through resultOf, so a cloud failure comes back as Result.Error rather
 * than being thrown. The service is always sent as its ServerType code string, so NONE sends an
 * empty code.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.resultOf
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr

/** The home's devices that can give alarm notice by a service, and the alarm types each gives. */
class WarnDeviceUsecase(private val repository: AlarmRemindRepository) {

    /**
     * pageNo is passed through unchanged, and every page asks for PAGE_SIZE (20) devices.
     */
    suspend fun getWarnDeviceList(gid: String, serverType: ServerType, pageNo: Int): Result<WarnDeviceBean?> =
        resultOf { repository.getWarnDeviceList(gid, serverType.value, pageNo, PAGE_SIZE) }

    suspend fun getWarnDeviceConfig(
        gid: String, serverType: ServerType, deviceId: String
    ): Result<ArrayList<WarnDeviceConfig>?> =
        resultOf { repository.getWarnDeviceConfig(gid, serverType.value, deviceId) }

    suspend fun updateWarnDeviceConfig(warnNoticeExpr: WarnNoticeExpr): Result<Boolean?> =
        resultOf { repository.updateWarnDeviceConfig(warnNoticeExpr) }

    /**
     * Hands teardown to the repository given at construction, so call this once the use case is no
     * longer needed.
     */
    fun onDestroy() {
        repository.onDestroy()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
