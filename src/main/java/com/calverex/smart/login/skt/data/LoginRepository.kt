/*
 * Runs password login and server-area-switch login through a LoginBusiness that each instance
 * owns, and reports the outcome through ILoginSdkCallback<User>. Password login is a chain. First
 * it checks locally that the username and password are non-empty. Then it requests a token bean
 * carrying an RSA public key. Next it MD5-hashes and RSA-encrypts the password, and finally it
 * calls the email or the mobile login endpoint depending on whether the username validates as an
 * email. Every step that fails reports through the callback and stops the chain. A successful
 * password login hands the user to UserProxy's account before the callback receives it.
 */
package com.calverex.smart.login.skt.data

import android.text.TextUtils
import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.RSAUtil
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.business.LoginBusiness
import com.calverex.smart.login.skt.proxy.UserProxy

internal class LoginRepository {

    private val loginBusiness: LoginBusiness = LoginBusiness()

    /**
     * Only emptiness is checked, so a null or zero-length password fails, while any non-empty
     * value passes on to the server.
     */
    private fun checkPassword(passwd: String?): Result {
        if (TextUtils.isEmpty(passwd)) {
            return Result("WHAT_PASSWORD_ERROR", "password error")
        }
        return Result()
    }

    private fun checkUsername(username: String?): Result {
        if (TextUtils.isEmpty(username)) {
            return Result("WHAT_USERNAME_ERROR", "username error")
        }
        return Result()
    }

    /**
     * The username is checked before the password, so when both are empty only the username error
     * reaches the callback. Returns false after reporting the first failure, so the caller can
     * stop before any network request.
     */
    private fun loginWithPasswordCheck(
        username: String?,
        passwd: String?,
        mILoginCallback: ILoginSdkCallback<User>?
    ): Boolean {
        val checkResult = checkUsername(username)
        if (!checkResult.isSuccess) {
            mILoginCallback?.onFailure(
                ThingLoginSdkException(checkResult.errorCode,
                    checkResult.error))
            return false
        }
        val passwordResult = checkPassword(passwd)
        if (!passwordResult.isSuccess) {
            mILoginCallback?.onFailure(
                ThingLoginSdkException(passwordResult.errorCode,
                    passwordResult.error))
            return false
        }
        return true
    }

    /**
     * Sends the area-switch request as given. Unlike loginWithPassword, a user returned here is
     * passed straight to the callback without calling UserProxy's loginSuccess.
     */
    fun SwitchServerAreaLogin(request: SwitchServerAreaRequestEntity, callback: ILoginSdkCallback<User>?) {
        loginBusiness.switchServiceArea(request, object : Business.ResultListener<User> {
            override fun onFailure(
                response: BusinessResponse?,
                user: User?,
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
                user: User?,
                apiName: String?,
            ) {
                // A success response that carries no user is turned into a failure through
                // LoginUtils.notifyFailure instead of calling onSuccess with null.
                if (user == null ) {
                    callback?.let {
                        LoginUtils.notifyFailure("error", "error", it)
                    }
                    return
                }else{
                    callback?.onSuccess(user)
                }

            }

        })
    }
    /**
     * Password Login.
     */
    fun loginWithPassword(
        countryCode: String?,
        username: String?,
        password: String?,
        callback: ILoginSdkCallback<User>?,
        mfaCode:String = ""
    ) {
        // The check has already notified the callback of the failure, so the method just returns
        // without making any request.
        if (!loginWithPasswordCheck(username, password, callback)) {
            return
        }
        // The first request returns a TokenBean. Its token is sent with the later login call, and
        // its publicKey and exponent build the key used to encrypt the password.
        loginBusiness.userNameTokenGet(countryCode, username, false, "", object : Business.ResultListener<TokenBean> {
            override fun onFailure(
                bizResponse: BusinessResponse,
                bizResult: TokenBean?,
                apiName: String?,
            ) {
                callback?.onFailure(
                    ThingLoginSdkException(
                        bizResponse.errorCode,
                        bizResponse.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: TokenBean?,
                apiName: String?,
            ) {
                // Without a token bean there is no key to encrypt with, so the chain ends here
                // with a generic failure.
                if (null == bizResult) {
                    callback?.let {
                        LoginUtils.notifyFailure("error", "error", it)
                    }
                    return
                } else {
                    // The password is first MD5-hashed into Base64. That digest is then
                    // RSA-encrypted with PKCS1 padding, using a key built from publicKey and
                    // exponent joined by a newline. If building the key or encrypting throws, the
                    // exception is only printed and checkKey stays false.
                    var passwd = MD5Util.md5AsBase64(password)
                    var checkKey = false
                    try {
                        RSAUtil.generateRSAPublicKey("", bizResult.publicKey + "\n" + bizResult.exponent)
                        passwd = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", passwd)
                        checkKey = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // checkKey is true only when both the key generation and the encryption
                    // completed. Otherwise the login request is never sent and the caller gets a
                    // generic failure.
                    if (!checkKey) {
                        callback?.let {
                            LoginUtils.notifyFailure("error", "error", it)
                        }
                        return
                    }

                    // ValidatorUtil.isEmail picks the endpoint: a username that validates as an
                    // email goes to loginWithEmailPassword, and anything else, such as a phone
                    // number, goes to loginMobileWithPassword. Both calls send the encrypted
                    // password, the token from the first request, checkKey (always true at this
                    // point) and mfaCode.
                    if (ValidatorUtil.isEmail(username)) {
                        loginBusiness.loginWithEmailPassword(
                            countryCode,
                            username,
                            passwd,
                            bizResult.token,
                            checkKey,
                            mfaCode,
                            object : Business.ResultListener<User> {
                                override fun onFailure(
                                    bizResponse: BusinessResponse,
                                    bizResult: User?,
                                    apiName: String?,
                                ) {
                                    callback?.onFailure(
                                        ThingLoginSdkException(
                                            bizResponse.errorCode,
                                            bizResponse.errorMsg
                                        )
                                    )
                                }

                                override fun onSuccess(
                                    bizResponse: BusinessResponse,
                                    user: User,
                                    apiName: String?,
                                ) {
                                    // The user is registered with the UserProxy account before the
                                    // caller is notified. If userProxy() returns null, that step
                                    // is skipped and the callback still receives the user.
                                    val userAccount = UserProxy.getInstance().userProxy()
                                    userAccount?.loginSuccess(user)
                                    callback?.onSuccess(user)
                                }

                            })
                    } else {
                        loginBusiness.loginMobileWithPassword(
                            countryCode,
                            username,
                            passwd,
                            bizResult.token,
                            checkKey,
                            mfaCode,
                            object : Business.ResultListener<User> {
                                override fun onFailure(
                                    bizResponse: BusinessResponse,
                                    bizResult: User?,
                                    apiName: String?,
                                ) {
                                    callback?.onFailure(
                                        ThingLoginSdkException(
                                            bizResponse.errorCode,
                                            bizResponse.errorMsg
                                        )
                                    )
                                }

                                override fun onSuccess(
                                    bizResponse: BusinessResponse,
                                    user: User?,
                                    apiName: String?,
                                ) {
                                    // The mobile listener accepts a nullable user and turns a null
                                    // user into a generic failure, so neither UserProxy nor the
                                    // callback ever receives null.
                                    if (user == null ) {
                                        callback?.let {
                                            LoginUtils.notifyFailure("error", "error", it)
                                        }
                                        return
                                    }
                                    val userAccount = UserProxy.getInstance().userProxy()
                                    userAccount?.loginSuccess(user)
                                    callback?.onSuccess(user)
                                }

                            })
                    }
                }

            }

        })
    }

    /**
     * Forwards to the owned LoginBusiness, which every request made by this repository goes
     * through.
     */
    fun onDestroy() {
        loginBusiness.onDestroy()
    }
}
