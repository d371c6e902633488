/*
 * Forwards requests to send or check verification codes either to the current user proxy or to a
 * VerifyCodeRepository, then turns their callbacks into ILoginSdkCallback notifications. Each
 * method reads its inputs from an AuthCodeRequestEntity and, when isSupportCaptcha is true, calls
 * the ticket variant instead. A shared destroy flag, set by onDestroy, silences late results, but
 * only in the callbacks that check it. When the user proxy is unavailable, the caller's callback
 * goes to BleManagerCallbackHelper.notifyCallbackMissing and no request is made.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingAuthCodeApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity
import com.calverex.smart.login.skt.api.entity.TwiceLoginResponseEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.bean.LoginCodeBean
import com.calverex.smart.login.skt.data.VerifyCodeRepository
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Default implementation of [IThingAuthCodeApi].
 */
class ThingDefaultAuthCodeApi : IThingAuthCodeApi {

    /**
     * Used by the information-email and twice-login methods; onDestroy releases it, and no new
     * instance is ever created.
     */
    private val authCodeRepository = VerifyCodeRepository()
    /**
     * Starts false and is only ever set to true, so once onDestroy runs, the callbacks that check
     * it drop every later result for good. Only the callbacks in checkCodeWithUserName,
     * sendBindAccountVerifyCode and sendVerifyCodeWithUserName read it.
     */
    private val destroy = AtomicBoolean()

    override fun checkCodeWithUserName(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // Null when there is no proxy, user or domain; that null is still passed on as the region
        // argument.
        val regionCode = UserProxy.getInstance()?.userProxy()?.user?.domain?.regionCode
        // This is looked up separately from regionCode, so a null here is what sends the call to
        // the missing-callback branch below.
        val iThingUser = UserProxy.getInstance()?.userProxy()
        // The elvis at the end reports the missing callback when iThingUser is null, because the
        // safe call then evaluates to null.
        iThingUser?.checkCodeWithUserName(
            request.account,
            regionCode,
            request.countryCode,
            request.authCode,
            request.type?.toInt() ?: 0,
            object : IResultCallback {
                // The destroy check comes first, so a response that arrives after onDestroy
                // reaches neither notifyFailure nor the caller.
                override fun onError(code: String?, error: String?) {
                    if (destroy.get()) return
                    callback?.let { LoginUtils.notifyFailure(code, error, it) }
                }

                override fun onSuccess() {
                    if (destroy.get()) return
                    callback?.let { LoginUtils.notifySuccessEmpty(it) }
                }
            }
        ) ?: callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
    }

    /**
     * Unlike the proxy-backed methods, its callback never checks the destroy flag and relies on
     * the repository's own teardown.
     */
    override fun checkInformationCode(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // The account and code are passed as they are, with no null defaults, unlike the email
        // bind branches.
        authCodeRepository.verifyInformationEmailCode(
            request.account,
            request.authCode,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback?.let { LoginUtils.notifyFailure(code, error, it) }
                }

                override fun onSuccess() {
                    callback?.let { LoginUtils.notifySuccessEmpty(it) }
                }
            }
        )
    }

    /**
     * The repository is released before the flag is set, so a proxy callback that runs between the
     * two statements can still deliver its result.
     */
    override fun onDestroy() {
        authCodeRepository.onDestroy()
        destroy.set(true)
    }

    override fun sendBindAccountVerifyCode(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // One callback object is shared by all four branches, so each branch applies the same
        // destroy check and failure/success mapping.
        val sm = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                if (destroy.get()) return
                callback?.let { LoginUtils.notifyFailure(code, error, it) }
            }

            override fun onSuccess() {
                if (destroy.get()) return
                callback?.let { LoginUtils.notifySuccessEmpty(it) }
            }
        }
        // This is a two-by-two choice: email or not, then captcha ticket or not. For example, an
        // email account with isSupportCaptcha true uses sendBindVerifyCodeWithEmailByTicket. The
        // email branches replace a null countryCode or account with an empty string, while the
        // non-email branches pass the nullable values through.
        if (ValidatorUtil.isEmail(request.account)) {
            if (request.isSupportCaptcha) {
                UserProxy.getInstance()?.userProxy()?.let {
                    it.sendBindVerifyCodeWithEmailByTicket(
                        request.countryCode ?: "",
                        request.account ?: "",
                        request.ticket,
                        sm
                    )
                    // Because let is inline, this return leaves sendBindAccountVerifyCode itself,
                    // so the missing-callback line below runs only when the proxy is null.
                    return
                }
                // This is reached only when getInstance() or userProxy() returned null.
                callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
            } else {
                UserProxy.getInstance()?.userProxy()?.let {
                    it.sendBindVerifyCodeWithEmail(
                        request.countryCode ?: "",
                        request.account ?: "",
                        sm
                    )
                    return
                }
                callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
            }
        } else {
            // The non-email path applies to any account that ValidatorUtil.isEmail rejects,
            // including a null account.
            if (request.isSupportCaptcha) {
                UserProxy.getInstance()?.userProxy()?.let {
                    it.sendBindVerifyCodeByTicket(
                        request.countryCode,
                        request.account,
                        request.ticket,
                        sm
                    )
                    return
                }
                callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
            } else {
                UserProxy.getInstance()?.userProxy()?.let {
                    it.sendBindVerifyCode(request.countryCode, request.account, sm)
                    return
                }
                callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
            }
        }

    }

    /**
     * The choice between calls depends only on isSupportCaptcha; the account is not checked for
     * email format here.
     */
    override fun sendInformationEmailCode(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // The ticket variant adds request.ticket, and both variants send the same empty success to
        // the caller.
        if(request.isSupportCaptcha) {
            authCodeRepository.sendInformationEmailCodeByTicket(
                request.account,
                request.ticket,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }

                    override fun onSuccess() {
                        callback?.let { LoginUtils.notifySuccessEmpty(it) }
                    }
                }
            )
        } else {
            authCodeRepository.sendInformationEmailCode(
                request.account,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }

                    override fun onSuccess() {
                        callback?.let { LoginUtils.notifySuccessEmpty(it) }
                    }
                }
            )
        }
    }

    /**
     * This method adapts a Business.ResultListener<LoginCodeBean> instead of IResultCallback, so
     * results go straight to callback.onSuccess/onFailure rather than through LoginUtils. Neither
     * branch checks the destroy flag.
     */
    override fun sendTwiceLoginVerifyCode(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<TwiceLoginResponseEntity>?
    ) {
        if(request.isSupportCaptcha) {
            authCodeRepository.sendLoginCheckValidateCodeByTicket(
                request.countryCode,
                request.account,
                request.password,
                request.authCode,
                request.ticket,
                object : Business.ResultListener<LoginCodeBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: LoginCodeBean?,
                        apiName: String?
                    ) {
                        // The errorCode and errorMsg are wrapped in ThingLoginSdkException; if
                        // bizResponse is null, both arguments are null.
                        callback?.onFailure(
                            ThingLoginSdkException(
                                bizResponse?.errorCode,
                                bizResponse?.errorMsg
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: LoginCodeBean?,
                        apiName: String?
                    ) {
                        // Copies countryCode, mobile and email from the bean. A null bizResult
                        // still reports success, with an entity whose three fields are null.
                        callback?.onSuccess(
                            TwiceLoginResponseEntity(
                                bizResult?.countryCode,
                                bizResult?.mobile,
                                bizResult?.email
                            )
                        )
                    }
                }
            )
        } else {
            // This is the same as the ticket branch except that no ticket is sent; the two
            // listener bodies are identical.
            authCodeRepository.sendLoginCheckValidateCode(
                request.countryCode,
                request.account,
                request.password,
                request.authCode,
                object : Business.ResultListener<LoginCodeBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: LoginCodeBean?,
                        apiName: String?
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
                        bizResult: LoginCodeBean?,
                        apiName: String?
                    ) {
                        callback?.onSuccess(
                            TwiceLoginResponseEntity(
                                bizResult?.countryCode,
                                bizResult?.mobile,
                                bizResult?.email
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Both VAS branches report a null proxy through the elvis, but their callbacks never check the
     * destroy flag.
     */
    override fun sendVasBindMobileVerifyCode(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        if(request.isSupportCaptcha) {
            // Proxy lookup happens inside the safe-call chain, so a null getInstance() or
            // userProxy() skips the request and ends at notifyCallbackMissing.
            UserProxy.getInstance()?.userProxy()?.bindMobileSendCodeForVasByTicket(
                request.countryCode,
                request.account,
                request.ticket,
                object : IResultCallback{
                    override fun onError(code: String?, error: String?) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }

                    override fun onSuccess() {
                        callback?.let { LoginUtils.notifySuccessEmpty(it) }
                    }
                }
            ) ?: callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
        } else {
            UserProxy.getInstance()?.userProxy()?.bindMobileSendCodeForVas(
                request.countryCode,
                request.account,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        callback?.let { LoginUtils.notifyFailure(code, error, it) }
                    }
                    override fun onSuccess() {
                        callback?.let { LoginUtils.notifySuccessEmpty(it) }
                    }
                }) ?: callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
        }
    }

    /**
     * This follows the same pattern as checkCodeWithUserName: the region comes from the current
     * user's domain, a null type becomes 0, and results are dropped after onDestroy.
     */
    override fun sendVerifyCodeWithUserName(
        request: AuthCodeRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // Shared by both branches so that the destroy check and LoginUtils mapping are written
        // only once.
        val sm = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                if (destroy.get()) return
                callback?.let { LoginUtils.notifyFailure(code, error, it) }
            }

            override fun onSuccess() {
                if (destroy.get()) return
                callback?.let { LoginUtils.notifySuccessEmpty(it) }
            }
        }
        // A null user or domain gives a null regionCode, but the request is still sent as long as
        // the proxy exists.
        val regionCode = UserProxy.getInstance()?.userProxy()?.user?.domain?.regionCode
        val iThingUser = UserProxy.getInstance()?.userProxy()
        if(request.isSupportCaptcha) {
            // The elvis applies to the whole call, so a null iThingUser sends the missing-callback
            // notice and no code request.
            iThingUser?.sendVerifyCodeWithUserNameByTicket(
                request.account,
                regionCode,
                request.countryCode,
                request.type?.toInt() ?: 0,
                request.ticket,
                sm
            )  ?: callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
        } else {
            // The only difference from the ticket branch is that no ticket is passed; the account,
            // region, country code and type are passed in the same order.
            iThingUser?.sendVerifyCodeWithUserName(
                request.account,
                regionCode,
                request.countryCode,
                request.type?.toInt() ?: 0,
                sm
            )  ?: callback?.let { BleManagerCallbackHelper.notifyCallbackMissing(it) }
        }
    }
}
