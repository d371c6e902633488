package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.resultOf
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount

/** A notice service's package (its state and remaining times), its purchase and a trial call. */
class AlarmTimesUsecase(private val repository: AlarmRemindRepository) {

    suspend fun getAlarmMiniAppCode(gid: String, serverType: ServerType): Result<String> =
        resultOf { repository.getAlarmMiniAppCode(gid, serverType.value) }

    /** The phone package has its own query; any other service is asked for by its code. */
    suspend fun getAlarmTimesCount(serverType: ServerType): Result<AlarmTimesCount?> =
        resultOf {
            if (serverType == ServerType.PHONE) {
                repository.getAlarmPhoneTimesCount()
            } else {
                repository.getAlarmSMSTimesCount(serverType.value)
            }
        }

    suspend fun getThirdIntegration(): Result<List<ThirdIntegrationBean>?> =
        resultOf { repository.getThirdIntegration() }

    suspend fun sendAlarmPhoneAudition(gid: String): Result<Int?> =
        resultOf { repository.sendAlarmPhoneAudition(gid) }

    fun onDestroy() {
        repository.onDestroy()
    }
}
