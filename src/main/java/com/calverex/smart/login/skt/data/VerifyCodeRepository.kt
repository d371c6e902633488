/*
 * Wraps LoginBusiness calls for email verification codes and login validation codes, turning its
 * ResultListener replies into IResultCallback calls or passing them on unchanged. Every method
 * uses one LoginBusiness instance created with the repository, and onDestroy releases it. The
 * login-code methods run in two steps: they first fetch a token bean for the account. They then
 * hash the password, try to RSA-encrypt it with the key from that bean, and send it with the token
 * and a flag saying whether encryption worked. Each email method makes one request and reports
 * only success, or the error code and message.
 */
package com.calverex.smart.login.skt.data

import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.login.skt.bean.LoginCodeBean
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.sdk.api.IResultCallback

/**
 * @desc : verifyCode
 */
class VerifyCodeRepository {
    /**
     * Single LoginBusiness shared by every request of this repository; it lives as long as the
     * repository and is released only through onDestroy.
     */
    private val loginBusiness = LoginBusiness()

    /**
     * Call when the repository is no longer used; it forwards to LoginBusiness.onDestroy for the
     * one shared instance that all methods here depend on.
     */
    fun onDestroy() {
        loginBusiness.onDestroy()
    }

    /**
     * send information email verification code
     * @param emailAddress : target email address
     * @param callback : send email verification callback
     */
    fun sendInformationEmailCode(
        emailAddress: String?,
        callback: IResultCallback?
    ) {
        // The Boolean result is ignored: any onSuccess maps to a bare callback.onSuccess and any
        // onFailure to onError with the response's code and message, both of which are null when
        // bizResponse is null.
        loginBusiness.sendInformationEmailCode(emailAddress, object : ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onError(
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onSuccess()
            }

        })
    }

    /**
     * send information email verification code
     * @param emailAddress : target email address
     * @param ticket : ticket
     * @param callback : send email verification callback
     */
    fun sendInformationEmailCodeByTicket(
        emailAddress: String?,
        ticket: MutableMap<String, String>?,
        callback: IResultCallback?
    ) {
        // Same reply mapping as sendInformationEmailCode; the ticket map is handed to
        // LoginBusiness as it is, without being read or changed here.
        loginBusiness.sendInformationEmailCodeByTicket(emailAddress, ticket, object : ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onError(
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onSuccess()
            }

        })
    }

    /**
     * send login check validate code
     * @param countryCode : country code
     * @param username : email/phone number
     * @param passwd ： account login password
     * @param mfacode ： mfa code
     * @param listener : login validate code check callback
     */
    fun sendLoginCheckValidateCode(
        countryCode: String?,
        username: String?,
        passwd: String?,
        mfacode: String?,
        listener: ResultListener<LoginCodeBean>?
    ) {
        // Step one requests a token bean for the account. The password is processed only after
        // this succeeds. On failure the listener gets this step's response and apiName with a null
        // LoginCodeBean, and no validate-code request is sent.
        loginBusiness.userNameTokenGet(countryCode, username, false, "",
            object : ResultListener<TokenBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, null, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    // The password first becomes a Base64 MD5 digest; this digest is what gets
                    // sent if the encryption below throws.
                    var psw = MD5Util.md5AsBase64(passwd)
                    var isEncrypted = false
                    try {
                        // The key text is the token bean's publicKey and exponent joined by a
                        // newline, in the form passed to RSAUtil.generateRSAPublicKey.
                        val publicKey =
                            bizResult?.publicKey + "\n" + (bizResult?.exponent)
                        RSAUtil.generateRSAPublicKey("", publicKey)
                        // Encrypts the digest with RSA and PKCS#1 v1.5 padding. isEncrypted is set
                        // only after this returns, so an exception in key building or encryption
                        // leaves psw as the plain digest and the flag false.
                        psw = RSAUtil.encrypt(
                            "RSA/ECB/PKCS1Padding",
                            psw
                        )
                        isEncrypted = true
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // Step two sends the processed password together with the token from step one.
                    // The isEncrypted flag tells the receiver which form psw has, and the result
                    // goes straight to the caller's listener.
                    loginBusiness.sendLoginCheckValidateCode(
                        countryCode, username,
                        psw, bizResult?.token,
                        isEncrypted, mfacode, listener
                    )
                }
            })
    }

    /**
     * send login check validate code
     * @param countryCode : country code
     * @param username : email/phone number
     * @param passwd ： account login password
     * @param mfacode ： mfa code
     * @param ticket : ticket
     * @param listener : login validate code check callback
     */
    fun sendLoginCheckValidateCodeByTicket(
        countryCode: String?,
        username: String?,
        passwd: String?,
        mfacode: String?,
        ticket: MutableMap<String, String>?,
        listener: ResultListener<LoginCodeBean>?
    ) {
        // Same two-step token, hash and encrypt flow as sendLoginCheckValidateCode; only the final
        // request differs, by also carrying the ticket map.
        loginBusiness.userNameTokenGet(countryCode, username, false, "",
            object : ResultListener<TokenBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, null, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: TokenBean?,
                    apiName: String?
                ) {
                    var psw = MD5Util.md5AsBase64(passwd)
                    var isEncrypted = false
                    try {
                        val publicKey =
                            bizResult?.publicKey + "\n" + (bizResult?.exponent)
                        RSAUtil.generateRSAPublicKey("", publicKey)
                        psw = RSAUtil.encrypt(
                            "RSA/ECB/PKCS1Padding",
                            psw
                        )
                        isEncrypted = true
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    loginBusiness.sendLoginCheckValidateCodeByTicket(
                        countryCode, username,
                        psw, bizResult?.token,
                        isEncrypted, mfacode, ticket, listener
                    )
                }
            })
    }

    /**
     * verify information email verification code
     * @param emailAddress : target email address
     * @param emailCode : email verification code
     * @param callback : verify email verification callback
     */
    fun verifyInformationEmailCode(
        emailAddress: String?,
        emailCode: String?,
        callback: IResultCallback?
    ) {
        // As with the send methods, the Boolean result is dropped and only success, or the error
        // code and message, reaches the callback.
        loginBusiness.verifyInformationCode(emailAddress, emailCode, object : ResultListener<Boolean>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback?.onSuccess()
            }

        })
    }

    /**
     * deprecated, does nothing
     */
    @Deprecated(
        "SDK"
    )
    /**
     * The body is empty, so the callback is never invoked and a caller waiting on it gets no
     * reply.
     */
    fun sendBindEmailValidateCode(
        email: String?,
        countryCode: String?,
        callback: IResultCallback?
    ) {}

    /**
     * deprecated, does nothing
     */
    @Deprecated(
        "SDK"
    )
    /**
     * The body is empty, so the callback is never invoked and a caller waiting on it gets no
     * reply.
     */
    fun sendBindPhoneValidateCode(
        phone: String?,
        countryCode: String?,
        callback: IResultCallback?
    ) {}

}
