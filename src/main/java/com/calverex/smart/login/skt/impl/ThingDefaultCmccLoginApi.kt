/*
 * Runs the Cmcc login flow: a support check, a login through the user proxy's thirdLogin, and a
 * follow-up report to the backend after a successful login. The support check and the report both
 * go through one LoginBusiness, and each listener result is turned into an ILoginSdkCallback call.
 * cmccLogin chains the steps: a successful thirdLogin triggers cmccLoginSuccess, and the caller
 * receives the User only after that report finishes, whether it succeeds or fails. The shared
 * destroy flag, set by onDestroy after LoginBusiness is torn down, silences proxy and chained
 * callbacks that arrive later.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingCmccLoginApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.CmccLoginRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.CmccDeductionNoticeBean
import com.calverex.smart.login.skt.bean.CmccSupportBean
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.login.skt.proxy.UserProxy
import java.util.concurrent.atomic.AtomicBoolean

class ThingDefaultCmccLoginApi : IThingCmccLoginApi {
    /**
     * Set only by onDestroy and checked at each stage of cmccLogin's callback chain.
     */
    private val destroy = AtomicBoolean(false)

    /**
     * One instance serves both the support check and the post-login report, and onDestroy destroys
     * it.
     */
    private val loginBusiness = LoginBusiness()

    /**
     * Support is read from supportHotKeyLogon; only a failed request reaches onFailure.
     */
    override fun checkSupportCmccLogin(callback: ILoginSdkCallback<Boolean>?) {
        loginBusiness.checkCmccLoginSupport(object : Business.ResultListener<CmccSupportBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CmccSupportBean?,
                apiName: String?,
            ) {
                // Error code and message come from the business response and are null when the
                // response itself is null.
                callback?.onFailure(
                    ThingLoginSdkException(
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CmccSupportBean?,
                apiName: String?,
            ) {
                // A missing result or field counts as unsupported, e.g. a null bizResult gives
                // false, and supportHotKeyLogon true gives true.
                callback?.onSuccess(bizResult?.supportHotKeyLogon ?: false)
            }

        })
    }

    override fun cmccLogin(
        request: CmccLoginRequestEntity,
        callback: ILoginSdkCallback<User>?,
    ) {
        // If the singleton or its proxy is null, the caller gets notifyUserUnavailable and no
        // login request is sent.
        val userProxy = UserProxy.getInstance()?.userProxy()
        if (userProxy != null) {
            userProxy.thirdLogin(
                request.countryCode,
                request.accessToken,
                request.type,
                request.extraInfo,
                object : ILoginCallback {
                    override fun onError(code: String?, error: String?) {
                        if (destroy.get()) return
                        callback?.let {
                            LoginUtils.notifyFailure(code, error, it)
                        }
                    }

                    // The user is held until the report call below returns, so the caller's
                    // onSuccess fires only after that round trip.
                    override fun onSuccess(user: User?) {
                        if (destroy.get()) return
                        // Report successful login event
                        cmccLoginSuccess(object : ILoginSdkCallback<Any> {
                            override fun onSuccess(result: Any?) {
                                if (destroy.get()) return
                                callback?.onSuccess(user)
                            }

                            // A failed report is ignored and the caller still gets the logged-in
                            // user, because the login itself has already succeeded.
                            override fun onFailure(e: ThingLoginSdkException) {
                                if (destroy.get()) return
                                callback?.onSuccess(user)
                            }

                        })
                    }

                })
        } else {
            callback?.let {
                BleManagerCallbackHelper.notifyUserUnavailable(it)
            }
        }
    }

    /**
     * Sends the success report through LoginBusiness and reduces the result to an empty success,
     * or to an exception built from the response's code and message; the returned
     * CmccDeductionNoticeBean is not used.
     */
    private fun cmccLoginSuccess(callback: ILoginSdkCallback<Any>?) {
        loginBusiness.cmccLoginSuccess(
            object : Business.ResultListener<CmccDeductionNoticeBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: CmccDeductionNoticeBean?,
                    apiName: String?,
                ) {
                    callback?.onFailure(
                        ThingLoginSdkException(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CmccDeductionNoticeBean?,
                    apiName: String?,
                ) {
                    callback?.let {
                        LoginUtils.notifySuccessEmpty(it)
                    }
                }

            })
    }

    /**
     * Cancels pending business requests before raising the flag; proxy callbacks still in flight
     * then exit at their destroy checks.
     */
    override fun onDestroy() {
        loginBusiness.onDestroy()
        destroy.set(true)
    }

}
