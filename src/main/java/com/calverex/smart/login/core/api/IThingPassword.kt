/*
 * Extends IThingPasswordApi with a password-setting redirect check and a strength test that
 * returns a pass flag plus an optional string.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingPasswordApi

interface IThingPassword : IThingPasswordApi {
    /**
     * 判断是否需要跳转至密码设置页面
     */
    fun checkGotoPasswordSetting(): Boolean

    /**
     * 密码强度检测
     */
    fun isStrongPassword(password: String?): Pair<Boolean, String?>
}
