/*
 * Exposes alarm and push-reminder settings by forwarding most calls to one PushAlarmBusiness. That
 * object is created on first use and shared by every method, and most results reach the caller's
 * Business.ResultListener unchanged. The two non-repeat reminder methods instead take an
 * IThingDataCallback: they send PushType.value and turn the listener's success and failure into
 * onSuccess and onError. Turning a push type on or off skips the business object and goes to the
 * SDK's push instance. onDestroy releases the shared business object.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.message.core.api.IThingSmartMessagePushCore
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import com.calverex.smart.personal.message.core.business.PushAlarmBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType

import java.util.ArrayList

class ThingSmartMessagePushImpl: IThingSmartMessagePushCore {
    /**
     * Kotlin's default lazy delegate is synchronized, so concurrent first calls still share one
     * instance, and onDestroy releases that same object.
     */
    private val pushAlarmBusiness: PushAlarmBusiness by lazy { PushAlarmBusiness() }
    override fun getAlarmMiniAppCode(
        gid: String,
        serverType: String,
        listener: Business.ResultListener<String?>
    ) {
        pushAlarmBusiness.getAlarmMiniAppCode(
            gid,
            serverType,
            listener
        )
    }

    override fun getAlarmPhoneTimesCount(listener: Business.ResultListener<AlarmTimesCount>) {
        pushAlarmBusiness.getAlarmPhoneTimesCount(listener)

    }

    override fun getAlarmSMSTimesCount(
        notificationType: String,
        listener: Business.ResultListener<AlarmTimesCount>
    ) {
        pushAlarmBusiness.getAlarmSMSTimesCount(
            notificationType,
            listener
        )
    }

    override fun getNonRepeatRemindMinute(
        pushType: PushType,
        callback: IThingDataCallback<AlarmRemindBean>?
    ) {
        // Only the enum's value is sent to the business layer, and the anonymous listener adapts
        // its result to the caller's nullable IThingDataCallback.
        pushAlarmBusiness.getNonRepeatRemindByType(
            pushType.value
            , object : Business.ResultListener<AlarmRemindBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmRemindBean?,
                    apiName: String?
                ) {
                    // The error code and message come from bizResponse, so if bizResponse or
                    // callback is null the caller is told nothing.
                    bizResponse?.let {
                        callback?.onError(it.errorCode, it.errorMsg)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmRemindBean?,
                    apiName: String?
                ) {
                    // bizResult is passed on as it is and may be null.
                    callback?.onSuccess(bizResult)
                }
            }
        )
    }

    override fun getWarnDeviceConfig(
        gid: String,
        serverType: String,
        deviceId: String,
        listener: Business.ResultListener<ArrayList<WarnDeviceConfig>>
    ) {
        pushAlarmBusiness.getWarnDeviceConfig(
            gid,
            serverType,
            deviceId,
            listener
        )
    }

    override fun getWarnDeviceList(
        gid: String,
        serverType: String,
        pageNo: Int,
        pageSize: Int,
        listener: Business.ResultListener<WarnDeviceBean>
    ) {
        pushAlarmBusiness.getWarnDeviceList(
            gid,
            serverType,
            pageNo,
            pageSize,
            listener
        )
    }

    override fun onDestroy() {
        // If no request was made before, reading the lazy property here creates the business
        // object only so that it can be released.
        pushAlarmBusiness.onDestroy()
    }

    override fun sendAlarmPhoneAudition(gid: String, listener: Business.ResultListener<Int>) {
        pushAlarmBusiness.sendAlarmPhoneAudition(gid, listener)
    }

    override fun setNonRepeatRemindByType(
        pushType: PushType,
        noRepeatRemindDuration: Int,
        callback: IThingDataCallback<Boolean>?
    ) {
        pushAlarmBusiness.setNonRepeatRemindByType(
            pushType.value,
            noRepeatRemindDuration,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // This follows the same rule as the reminder query: without a bizResponse, no
                    // error is reported.
                    bizResponse?.let {
                        callback?.onError(it.errorCode, it.errorMsg)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback?.onSuccess(bizResult)
                }
            })
    }

    override fun setSwitchStateByServer(
        pushType: PushType,
        check: Boolean,
        callback: IThingDataCallback<Boolean?>?
    ) {
        // The push instance gets the PushType itself rather than its value, and it calls the
        // caller's callback directly.
        ThingHomeSdk.getPushInstance()
            .setPushStatusByType(pushType, check, callback)
    }

    override fun updateWarnDeviceConfig(
        warnNoticeExpr: WarnNoticeExpr,
        listener: Business.ResultListener<Boolean>
    ) {
        pushAlarmBusiness.updateWarnDeviceConfig(
            warnNoticeExpr,
            listener
        )
    }
}
