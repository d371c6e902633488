package com.calverex.smart.login.core.api

import android.app.Activity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.callback.ISocialLoginSdkCallback
import com.calverex.smart.login.core.entity.SocialLoginEntity
import com.calverex.smart.login.core.entity.SocialLoginItemEntity

/**
 * @description 三方联合登录
 */
interface IThingSocialLogin {
    /**
     * 加载社交登录
     */
    fun loadSocialLogins(isChina: Boolean): List<SocialLoginItemEntity>

    /**
     * 拉起联合登录
     */
    fun socialLoginWithType(
        activity: Activity, request: SocialLoginEntity, callback: ISocialLoginSdkCallback<User>?
    )

    /**
     * 销毁
     */
    fun onDestroy()
}
