/*
 * Runs the login SDK's password operations: check, verify, reset, and set a password for a
 * third-party account. Check, verify and set all ask loginBusiness for a token carrying an RSA
 * public key and exponent. They then hash the plain password to a Base64 MD5 digest, try to
 * RSA-encrypt that digest, and send it with the token and a flag saying whether encryption worked.
 * Reset goes through the user proxy instead, choosing the email or phone flow from the account
 * format. Outcomes reach the caller through ILoginSdkCallback, and server failures are wrapped in
 * ThingLoginSdkException.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.login.skt.proxy.UserProxy
import com.calverex.smart.login.skt.utils.CommonUtils
import java.util.concurrent.atomic.AtomicBoolean

class ThingDefaultPasswordApi : IThingPasswordApi {

    /**
     * Lazy, so the business object is built on first use; onDestroy also reads it, so calling
     * onDestroy first creates it just to destroy it.
     */
    private val loginBusiness: LoginBusiness by lazy { LoginBusiness() }
    /**
     * Set once, by onDestroy; only the reset-password callbacks read it, so check, verify and set
     * still deliver results after destroy.
     */
    private val destroy = AtomicBoolean(false)

    override fun checkPassword(
        password: PasswordInputEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        loginBusiness.checkPasswordCreateToken(CommonUtils.user()?.uid, object : Business.ResultListener<TokenBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TokenBean?, errorString: String?) {
                // errorString is ignored; code and message both come from bizResponse and are null
                // when the response itself is null.
                callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, tokenBean: TokenBean, s: String?) {
                // The digest is computed before the encryption attempt so it stays as the value
                // sent if encryption throws.
                val certificate: String = MD5Util.md5AsBase64(password.password)
                var encryptPassword = certificate
                var encryptStatus = false
                // runCatching swallows any exception from key building or encryption;
                // encryptPassword then keeps the MD5 digest, encryptStatus stays false, and the
                // request carries that false flag.
                runCatching {
                    // trimIndent drops the blank first and last lines and the shared indentation,
                    // so publicKey "K" and exponent "E" yield "K\nE".
                    val publicKeyBase64 = """
                             ${tokenBean.publicKey}
                             ${tokenBean.exponent}
                             """.trimIndent()
                    // The return value is discarded, and the encrypt call below takes no key
                    // argument.
                    RSAUtil.generateRSAPublicKey("", publicKeyBase64)
                    encryptPassword =
                        RSAUtil.encrypt("RSA/ECB/PKCS1Padding", certificate)
                    encryptStatus = true
                }
                // The token sent is the one from the same TokenBean that supplied the key, so the
                // ciphertext and token belong together.
                loginBusiness.checkPassword(encryptPassword, tokenBean.token, encryptStatus, object : Business.ResultListener<Boolean> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, errorString: String?) {
                        callback?.onFailure(ThingLoginSdkException(
                            bizResponse?.errorCode, bizResponse?.errorMsg))
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, s: String?) {
                        // Only an exact true counts as success; false or null go to onFailure with
                        // the response's code and message even though the request itself
                        // succeeded.
                        if (bizResult == true) {
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        } else {
                            callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
                        }
                    }
                })
            }
        })
    }

    /**
     * Used only by verifyPassword after a successful check: it fetches a second token and hands
     * back that token with a freshly encrypted password. The uid comes from ThingHomeSdk's user
     * instance rather than CommonUtils. No encryption flag is returned, so a caller can't tell an
     * RSA ciphertext from the MD5 fallback.
     */
    private fun getPasswordVerifyToken(password: String?, callback: ILoginSdkCallback<Pair<String, String>>?) {
        loginBusiness.checkPasswordCreateToken(ThingHomeSdk.getUserInstance().user?.uid, object : Business.ResultListener<TokenBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TokenBean?, errorString: String?) {
                callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, tokenBean: TokenBean, s: String?) {
                val certificate: String = MD5Util.md5AsBase64(password)
                var encryptPassword = certificate
                runCatching {
                    val publicKeyBase64 = """
                             ${tokenBean.publicKey}
                             ${tokenBean.exponent}
                             """.trimIndent()
                    RSAUtil.generateRSAPublicKey("", publicKeyBase64)
                    encryptPassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", certificate)
                }
                // First is the new token, second the encrypted digest, or the plain digest if
                // encryption failed.
                callback?.onSuccess(tokenBean.token to encryptPassword)
            }
        })
    }

    /**
     * The business object is released before the flag is raised; reset callbacks arriving after
     * this point are dropped.
     */
    override fun onDestroy() {
        loginBusiness.onDestroy()
        destroy.set(true)
    }

    override fun resetPassword(
        request: PasswordRequestEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // Only isEmail decides the route; any other account, such as "5551234", takes the phone
        // path with the same four request fields.
        if (ValidatorUtil.isEmail(request.account)) {
            val iThingUser = UserProxy.getInstance().userProxy()
            // A null proxy sends no request; the caller is told through
            // BleManagerCallbackHelper.notifyNoUser instead.
            if (iThingUser != null) {
                iThingUser.resetEmailPassword(
                    request.countryCode,
                    request.account,
                    request.authCode,
                    request.password,
                    object : IResetPasswordCallback {
                        override fun onError(code: String?, error: String?) {
                            // Skips delivery once onDestroy has run, so a late result never
                            // reaches a torn-down caller.
                            if (destroy.get()) return
                            callback?.let { LoginUtils.notifyFailure(code, error, it) }
                        }

                        override fun onSuccess() {
                            if (destroy.get()) return
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        }
                    })
            } else
                callback?.let { BleManagerCallbackHelper.notifyNoUser(it) }
        } else {
            val iThingUser = UserProxy.getInstance().userProxy()
            // Mirrors the email branch, differing only in calling resetPhonePassword.
            if (iThingUser != null) {
                iThingUser.resetPhonePassword(
                    request.countryCode,
                    request.account,
                    request.authCode,
                    request.password,
                    object : IResetPasswordCallback {
                        override fun onError(code: String?, error: String?) {
                            if (destroy.get()) return
                            callback?.let { LoginUtils.notifyFailure(code, error, it) }
                        }

                        override fun onSuccess() {
                            if (destroy.get()) return
                            callback?.let { LoginUtils.notifySuccessEmpty(it) }
                        }
                    })
            } else
                callback?.let { BleManagerCallbackHelper.notifyNoUser(it) }
        }
    }

    override fun setPasswordForThirdUser(
        request: PasswordInputEntity,
        callback: ILoginSdkCallback<Any>?
    ) {
        // The uid is read once and reused for both the token request and the set request, so both
        // refer to the same user.
        val uid: String? = CommonUtils.user()?.uid
        loginBusiness.checkPasswordCreateToken(uid, object : Business.ResultListener<TokenBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TokenBean?, errorString: String?) {
                callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, tokenBean: TokenBean, s: String?) {
                val certificate: String = MD5Util.md5AsBase64(request.password)
                var encryptPassword = certificate
                var encryptStatus = false
                runCatching {
                    val publicKeyBase64 = """
                             ${tokenBean.publicKey}
                             ${tokenBean.exponent}
                             """.trimIndent()
                    RSAUtil.generateRSAPublicKey("", publicKeyBase64)
                    encryptPassword =
                        RSAUtil.encrypt("RSA/ECB/PKCS1Padding", certificate)
                    encryptStatus = true
                }
                // Unlike checkPassword, the uid is sent alongside the encrypted password, token
                // and encryption flag.
                loginBusiness.setPasswordForThirdUser(uid, encryptPassword, tokenBean.token, encryptStatus,
                    object : Business.ResultListener<Boolean> {
                        override fun onFailure(response: BusinessResponse?, result: Boolean?, errorMsgs: String?) {
                            callback?.onFailure(ThingLoginSdkException(response?.errorCode, response?.errorMsg))
                        }

                        override fun onSuccess(response: BusinessResponse?, result: Boolean?, str: String?) {
                            // As in checkPassword, a null or false result is reported as a
                            // failure.
                            if (result == true) {
                                callback?.let { LoginUtils.notifySuccessEmpty(it) }
                            } else {
                                callback?.onFailure(ThingLoginSdkException(response?.errorCode, response?.errorMsg))
                            }
                        }
                    })

            }
        })
    }

    /**
     * Takes two token round trips: the first token checks the password, and on success
     * getPasswordVerifyToken fetches another and returns it with a fresh encryption. On success
     * the caller receives only that second pair.
     */
    override fun verifyPassword(password: PasswordInputEntity, callback: ILoginSdkCallback<Pair<String, String>>?) {
        loginBusiness.checkPasswordCreateToken(CommonUtils.user()?.uid, object : Business.ResultListener<TokenBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TokenBean?, errorString: String?) {
                callback?.onFailure(ThingLoginSdkException(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, tokenBean: TokenBean, s: String?) {
                val certificate: String = MD5Util.md5AsBase64(password.password)
                var encryptPassword = certificate
                var encryptStatus = false
                runCatching {
                    val publicKeyBase64 = """
                             ${tokenBean.publicKey}
                             ${tokenBean.exponent}
                             """.trimIndent()
                    RSAUtil.generateRSAPublicKey("", publicKeyBase64)
                    encryptPassword =
                        RSAUtil.encrypt("RSA/ECB/PKCS1Padding", certificate)
                    encryptStatus = true
                }
                loginBusiness.checkPassword(encryptPassword, tokenBean.token, encryptStatus, object : Business.ResultListener<Boolean> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, errorString: String?) {
                        callback?.onFailure(ThingLoginSdkException(
                            bizResponse?.errorCode, bizResponse?.errorMsg))
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, s: String?) {
                        if (bizResult == true) {
                            // The second token is requested only after the server confirms the
                            // password, so a wrong password never yields a token pair.
                            getPasswordVerifyToken(password.password, callback)
                            return
                        } else {
                            callback?.onFailure(ThingLoginSdkException(
                                bizResponse?.errorCode, bizResponse?.errorMsg))
                        }
                    }
                })
            }
        })
    }
}
