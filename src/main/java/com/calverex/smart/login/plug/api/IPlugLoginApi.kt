package com.calverex.smart.login.plug.api

import android.content.Context

/**
 * 登录模块提供的插件方法
 *
 */
interface IPlugLoginApi {
    /**
     * 跳转到完善用户信息界面
     * @param [context] 所处的上下文
     */
    fun gotoCompleteUserInfoViewController(context: Context)

    /**
     * 前往增值服务的绑定手机
     * @param [context] 所处的上下文
     */
    fun gotoBindForVasRoute(context: Context)

    /**
     * 前往修改密码界面
     * @param [context] 所处的上下文
     */
    fun gotoChangePasswordRoute(context: Context)

    /**
     * 前往更改手机号码
     * @param [context] 所处的上下文
     */
    fun gotoChangeBindRoute(context: Context, isMobile: Boolean)

    /**
     * 前往绑定账号界面
     * @param [context] 所处的上下文
     */
    fun gotoBindRoute(context: Context, isMobile: Boolean)

    /**
     * 登出用户
     * @param [context] 所处的上下文
     */
    fun gotoLogoutUser(context: Context)

    /**
     * 登出临时账户
     * @param [context] 所处的上下文
     */
    fun gotoLogoutTemporaryUser(context: Context)

    /**
     * The account may be null, so implementations must handle a missing account.
     */
    fun informationSendCodeRoute(context: Context, account: String?)
    fun isTemporaryUser(): Boolean
    /**
     * Synchronous check, unlike the dialog itself, which reports back through the callback.
     */
    fun canShowBindMobileDialog(): Boolean
    /**
     * The callback may be null, and its methods already default to no-ops.
     */
    fun showBindMobileDialog(context: Context, callback: IBindMobileDialogCallback?)
}
