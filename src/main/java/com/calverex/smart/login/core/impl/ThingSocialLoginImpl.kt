/*
 * Lists the available social sign-in options and runs a sign-in through the matching plugin chosen
 * by a type string. A plugin's cancel, error and success events are turned into calls on the SDK
 * callback, and on success the user is read from UserProxy. Missing country code, unknown type or
 * an absent plugin each end in a single failure call. The class keeps no state, and every result
 * is dropped silently when the callback is null.
 */
package com.calverex.smart.login.core.impl

import android.app.Activity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.api.IThingSocialLogin
import com.calverex.smart.login.core.callback.ISocialLoginSdkCallback
import com.calverex.smart.login.core.entity.SocialLoginEntity
import com.calverex.smart.login.core.entity.SocialLoginItemEntity
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.social.login_base.keyutils.GoogleLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.QQLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils
import com.calverex.smart.social.utils.SocialDataUtils
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager

class ThingSocialLoginImpl: IThingSocialLogin {

    override fun loadSocialLogins(isChina: Boolean): MutableList<SocialLoginItemEntity> {

        val list = mutableListOf<SocialLoginItemEntity>()

        // A null result from initSocialLogin leaves the list empty. Otherwise each entry keeps
        // only its tag and icon, in the same order.
        SocialDataUtils.initSocialLogin(isChina)?.forEach {
            val item = SocialLoginItemEntity(it.tag, it.icon)
            list.add(item)
        }

        return list
    }

    /**
     * There is nothing to release here, because the class holds no fields.
     */
    override fun onDestroy() {

    }

    override fun socialLoginWithType(
        activity: Activity,
        request: SocialLoginEntity,
        callback: ISocialLoginSdkCallback<User>?
    ) {

        val countryCode = request.countryCode

        // Both null and empty country codes fail before any plugin is touched, and the error code
        // and message are the same text.
        if (countryCode.isNullOrEmpty()) {
            callback?.onFailure(
                ThingLoginSdkException(
                    "COUNTRY_CODE IS NULL",
                    "COUNTRY_CODE IS NULL"
                )
            )
            return
        }

        // A single listener serves whichever plugin is picked below, translating its events into
        // calls on the caller's callback.
        val socialLoginCallback = object : IThingSocialLoginListener {
            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onFailure(
                    ThingLoginSdkException(errorCode, errorMessage)
                )
            }

            override fun onSuccess() {
                // The plugin reports success without a user, so the signed-in user is read from
                // UserProxy. If either the proxy instance or its user is null, the result is a
                // failure instead.
                val user = UserProxy.INSTANCE?.user
                user?.let {
                    callback?.onSuccess(it)
                } ?: run {
                    callback?.onFailure(
                        ThingLoginSdkException(
                            "USER IS NULL",
                            "USER IS NULL"
                        )
                    )
                }
            }
        }

        // The type must match one of these exact strings; any other value, including null, is
        // reported as not implemented. The Line and WeChat calls pass an extra false argument, and
        // Facebook and Twitter take no key.
        when(request.type) {
            "social_line" -> {
                // A null plugin instance from SocialLoginPluginManager falls through to the
                // not-implemented failure, and the other branches below do the same.
                SocialLoginPluginManager.getLineLoginInstance()?.lineLogin(activity, countryCode, LineLoginKeyUtils.getLineKey(), false, socialLoginCallback)
                    ?: run {
                        callback?.onFailure(
                            ThingLoginSdkNotImplementException()
                        )
                    }
            }
            "social_google" -> {
                SocialLoginPluginManager.getGoogleLoginInstance()?.googleLogin(activity, countryCode, GoogleLoginKeyUtils.getGoogleKey(), socialLoginCallback)
                    ?: run {
                        callback?.onFailure(
                            ThingLoginSdkNotImplementException()
                        )
                    }
            }
            "social_wechat" -> {
                SocialLoginPluginManager.getWechatLoginInstance()?.wechatLogin(activity, countryCode, WechatLoginKeyUtils.getWxKey(), false, socialLoginCallback)
                    ?: run {
                        callback?.onFailure(
                            ThingLoginSdkNotImplementException()
                        )
                    }
            }
            "social_qq" -> {
                SocialLoginPluginManager.getQQLoginInstance()?.qqLogin(activity, countryCode, QQLoginKeyUtils.getQQKey(), socialLoginCallback)
                    ?: run {
                        callback?.onFailure(
                            ThingLoginSdkNotImplementException()
                        )
                    }
            }
            "social_facebook" -> {
                SocialLoginPluginManager.getFacebookLoginInstance()?.facebookLogin(activity, countryCode, socialLoginCallback)
                    ?: run {
                        callback?.onFailure(
                            ThingLoginSdkNotImplementException()
                        )
                    }
            }
            "social_twitter" -> {
                SocialLoginPluginManager.getTwitterLoginInstance()?.twitterLogin(activity, countryCode, socialLoginCallback)
                    ?: run {
                        callback?.onFailure(
                            ThingLoginSdkNotImplementException()
                        )
                    }
            }
            else -> {
                callback?.onFailure(
                    ThingLoginSdkNotImplementException()
                )
            }
        }
    }
}
