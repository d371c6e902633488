/*
 * Turns callback-based alarm and warning service requests into suspend functions, so coroutine
 * callers get a value or a thrown exception instead of handling listeners. Each request method
 * wraps a listener call in suspendCoroutine and resumes exactly once: with the listener's result
 * on success, or with an ErrorException built from the response's error code and message on
 * failure. Most requests share one lazily created push core, which onDestroy releases, while the
 * third-party integration request builds its own core per call. Because suspendCoroutine is not
 * cancellable, a caller whose listener never answers stays suspended even if its scope is
 * cancelled.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.api.IThingSmartMessagePushCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AlarmRemindRepository {
    /**
     * Created on the first request and reused by every later call except getThirdIntegration, so
     * onDestroy only reaches work started through this instance.
     */
    private val mIPushAlarmCore: IThingSmartMessagePushCore by lazy { PersonalMessageCore.newThingSmartMessagePushCore() }

    /**
     * Suspends until the service answers; unlike the other methods, the result is never null,
     * because a null success value falls back to the serverType that was passed in.
     */
    suspend fun getAlarmMiniAppCode(
        gid: String, serverType: String
    ) = suspendCoroutine<String> { continuation ->
        mIPushAlarmCore.getAlarmMiniAppCode(gid, serverType, object : Business.ResultListener<String> {
            override fun onSuccess(
                businessResponse: BusinessResponse?, result: String?, apiName: String?
            ) {
                // If the service succeeds with a null body and serverType is "A", the caller
                // receives "A", not null.
                continuation.resume(result?:serverType)
            }

            override fun onFailure(
                businessResponse: BusinessResponse?, result: String?, apiName: String?
            ) {
                // businessResponse may be null, in which case both the code and the message given
                // to ErrorException are null, so callers should not rely on either being present.
                continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
            }
        })
    }

    /**
     * Unlike most requests here, this one takes no arguments; a successful call may still yield
     * null, which is returned to the caller unchanged.
     */
    suspend fun getAlarmPhoneTimesCount() = suspendCoroutine<AlarmTimesCount?> { continuation ->
        mIPushAlarmCore.getAlarmPhoneTimesCount(object : Business.ResultListener<AlarmTimesCount> {
            override fun onSuccess(
                businessResponse: BusinessResponse?, result: AlarmTimesCount?, apiName: String?
            ) {
                continuation.resume(result)
            }

            override fun onFailure(
                businessResponse: BusinessResponse?, result: AlarmTimesCount?, apiName: String?
            ) {
                continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
            }
        })
    }

    /**
     * notificationType is forwarded untouched; the same null-on-success and
     * ErrorException-on-failure rules as the phone count apply.
     */
    suspend fun getAlarmSMSTimesCount(notificationType: String) = suspendCoroutine<AlarmTimesCount?> { continuation ->
        mIPushAlarmCore.getAlarmSMSTimesCount(notificationType, object : Business.ResultListener<AlarmTimesCount> {
            override fun onSuccess(
                businessResponse: BusinessResponse?, result: AlarmTimesCount?, apiName: String?
            ) {
                continuation.resume(result)
            }

            override fun onFailure(
                businessResponse: BusinessResponse?, result: AlarmTimesCount?, apiName: String?
            ) {
                continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
            }
        })
    }

    /**
     * Uses a new personal center core on each call instead of the shared field, so onDestroy has
     * no effect on this request.
     */
    suspend fun getThirdIntegration() = suspendCoroutine<List<ThirdIntegrationBean>?> { continuation ->
        PersonalCore.newPersonalCenterCore().requestThirdIntegration(object :
        Business.ResultListener<List<ThirdIntegrationBean>> {
            override fun onSuccess(businessResponse: BusinessResponse?, result: List<ThirdIntegrationBean>?, apiName: String?) {
                continuation.resume(result)
            }
            override fun onFailure(businessResponse: BusinessResponse?, result: List<ThirdIntegrationBean>?, apiName: String?) {
                continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
            }

        })
    }

    /**
     * The three identifiers go to the shared core unchanged; a null list on success means the
     * service sent no body, which is not treated as an error.
     */
    suspend fun getWarnDeviceConfig(
        gid: String,
        serverType: String,
        deviceId: String
    ) = suspendCoroutine<ArrayList<WarnDeviceConfig>?> { continuation ->
        mIPushAlarmCore.getWarnDeviceConfig(
            gid, serverType, deviceId, object :
            Business.ResultListener<ArrayList<WarnDeviceConfig>> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    result: ArrayList<WarnDeviceConfig>?,
                    apiName: String?
                ) {
                    continuation.resume(result)
                }

                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    result: ArrayList<WarnDeviceConfig>?,
                    apiName: String?
                ) {
                    continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
                }

            })
    }

    /**
     * pageNo and pageSize pass straight through with no range check, so paging rules belong to the
     * service and its callers.
     */
    suspend fun getWarnDeviceList(
        gid: String,
        serverType: String,
        pageNo: Int,
        pageSize: Int
    ) = suspendCoroutine<WarnDeviceBean?> { continuation ->
        mIPushAlarmCore.getWarnDeviceList(
            gid,
            serverType,
            pageNo,
            pageSize,
            object : Business.ResultListener<WarnDeviceBean> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    result: WarnDeviceBean?,
                    apiName: String?
                ) {
                    continuation.resume(result)
                }

                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    result: WarnDeviceBean?,
                    apiName: String?
                ) {
                    // Failure follows the same path as every other request, so callers can catch
                    // one exception type for all of them.
                    continuation.resumeWithException(
                        ErrorException(
                            businessResponse?.errorCode,
                            businessResponse?.errorMsg
                        )
                    )
                }
            })
    }

    /**
     * Call once the owner is finished; any request still waiting on the core may then never
     * resume, leaving its coroutine suspended.
     */
    fun onDestroy(){
        mIPushAlarmCore.onDestroy()
    }

    /**
     * The Int result comes back exactly as the service reports it, including null on a successful
     * call.
     */
    suspend fun sendAlarmPhoneAudition(gid: String) = suspendCoroutine<Int?> { continuation ->
        mIPushAlarmCore.sendAlarmPhoneAudition(gid, object : Business.ResultListener<Int> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: Int?,
                apiName: String?
            ) {
                continuation.resume(result)
            }

            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: Int?,
                apiName: String?
            ) {
                continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
            }

        })
    }

    /**
     * The Boolean result is passed through as is: false or null from a successful call still
     * counts as success here, and only onFailure raises ErrorException.
     */
    suspend fun updateWarnDeviceConfig(warnNoticeExpr: WarnNoticeExpr) = suspendCoroutine<Boolean?> {continuation ->
        mIPushAlarmCore.updateWarnDeviceConfig(warnNoticeExpr, object  : Business.ResultListener<Boolean> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: Boolean?,
                apiName: String?
            ) {
                continuation.resume(result)
            }

            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: Boolean?,
                apiName: String?
            ) {
                continuation.resumeWithException(ErrorException(businessResponse?.errorCode,businessResponse?.errorMsg))
            }

        })
    }
}
