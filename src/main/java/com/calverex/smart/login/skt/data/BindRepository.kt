/*
 * Wraps the bind-email and notification-subscription requests of a LoginBusiness that each
 * instance owns, and turns their Business.ResultListener results into the SDK's callback types.
 * Results arrive asynchronously in the listeners, and failures carry the response's error code and
 * message. onDestroy forwards to the same LoginBusiness instance, so it ends the work of both
 * calls made through this repository.
 */
package com.calverex.smart.login.skt.data

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.NotifyInfoResponseEntity
import com.calverex.smart.login.skt.api.entity.NotifyServeEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.NotifyInfoBean
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.sdk.api.IResultCallback

internal class BindRepository {
    private val loginBusiness: LoginBusiness = LoginBusiness()

    /**
     * bind verify email.
     * @param email email
     * @param code verify code
     * @param sid session id
     */
    fun bindEmail(countryCode :String ?, email: String?, sid: String?, code: String?, callback: IResultCallback?) {
        // The Boolean result from the server is not read. Any success becomes a bare onSuccess,
        // and on failure the error code and message become null when the response itself is null.
        loginBusiness.bindEmail(countryCode, email, sid, code, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                response: BusinessResponse?,
                result: Boolean?,
                apiName: String?,
            ) {
                callback?.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(
                p0: BusinessResponse?,
                p1: Boolean?,
                p2: String?,
            ) {
                callback?.onSuccess()
            }

        })
    }

    /**
     * Fetches notification subscription info and maps the NotifyInfoBean into a
     * NotifyInfoResponseEntity for the SDK callback.
     */
    fun checkNotifyInfo(callback: ILoginSdkCallback<NotifyInfoResponseEntity>?) {
        loginBusiness.getNotificationSubscribeInfo(object : Business.ResultListener<NotifyInfoBean> {
            override fun onFailure(
                response: BusinessResponse?,
                result: NotifyInfoBean?,
                apiName: String?,
            ) {
                callback?.onFailure(
                    ThingLoginSdkException(
                        response?.errorCode,
                        response?.errorMsg
                    )
                )
            }

            override fun onSuccess(
                response: BusinessResponse?,
                bean: NotifyInfoBean?,
                apiName: String?,
            ) {
                // Every missing level falls back to zero. If the bean or one of its serve objects
                // is null, that entity is still built with remainingTimes 0, expireDate 0L and
                // packageStatus 0, so both entities are always present.
                callback?.onSuccess(
                    NotifyInfoResponseEntity(
                        phoneNotifyServe = NotifyServeEntity(
                            remainingTimes = bean?.phone_notify_serve?.remainingTimes ?: 0,
                            expireDate = bean?.phone_notify_serve?.expireDate ?: 0L,
                            packageStatus = bean?.phone_notify_serve?.packageStatus ?: 0

                        ),
                        smsNotification = NotifyServeEntity(
                            remainingTimes = bean?.sms_notification?.remainingTimes ?: 0,
                            expireDate = bean?.sms_notification?.expireDate ?: 0L,
                            packageStatus = bean?.sms_notification?.packageStatus ?: 0
                        )
                    )
                )
            }

        })
    }

    /**
     * Forwards to the owned LoginBusiness, which both requests in this class go through.
     */
    fun onDestroy() {
        loginBusiness.onDestroy()
    }
}
