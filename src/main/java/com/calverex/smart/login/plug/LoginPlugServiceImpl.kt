package com.calverex.smart.login.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IBindMobileDialogCallback
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.personal.account.security.plug.FlutterRoute
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.thingmodule_annotation.ThingService
import com.tuya.appsdk.sample.user.info.ChangePasswordActivity
import com.tuya.appsdk.sample.user.info.ProfileSettingsLogoutCallback

/**
 * The login module's plug service, written from its callers (the login module itself is not in
 * the tree): whether the signed-in account is a temporary (tourist) one, as the login core tells,
 * and the account pages its callers open. The bind pages are the Flutter routes the account page
 * uses.
 */
@ThingService("com.calverex.smart.login.plug.api.AbsLoginPlugService")
class LoginPlugServiceImpl : AbsLoginPlugService() {

    override fun isTemporaryUser(): Boolean = ThingLoginCore.newAnonymousInstance().isAnonymousLogin()

    /** A temporary account completes its information by binding an account. */
    override fun gotoCompleteUserInfoViewController(context: Context) {
        FlutterRoute.bindRoute(context, true, "")
    }

    override fun gotoBindForVasRoute(context: Context) {
        FlutterRoute.bindRoute(context, true, UserProxy.getUserInstance()?.user?.mobile ?: "")
    }

    override fun gotoChangePasswordRoute(context: Context) {
        context.startActivity(Intent(context, ChangePasswordActivity::class.java).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    override fun gotoChangeBindRoute(context: Context, isMobile: Boolean) {
        FlutterRoute.changeBindRoute(context, isMobile)
    }

    override fun gotoBindRoute(context: Context, isMobile: Boolean) {
        FlutterRoute.bindRoute(context, isMobile, "")
    }

    override fun gotoLogoutUser(context: Context) {
        MicroContext.findServiceByInterface<AbsLogoutService>(AbsLogoutService::class.java.name)?.logout(context)
    }

    /** Signs the temporary account out through the login core, then returns to the start. */
    override fun gotoLogoutTemporaryUser(context: Context) {
        val done = ProfileSettingsLogoutCallback(context)
        ThingLoginCore.newAnonymousInstance().anonymousLogout(object : ILoginSdkCallback<Any> {
            override fun onSuccess(responseValue: Any?) = done.onSuccess()

            override fun onFailure(exception: ThingLoginSdkException) =
                done.onError(exception.errorCode, exception.errorMsg)
        })
    }

    override fun informationSendCodeRoute(context: Context, account: String?) {
        FlutterRoute.bindRoute(context, account?.contains("@") != true, account ?: "")
    }

    /** A signed-in account with no phone number, other than a temporary one. */
    override fun canShowBindMobileDialog(): Boolean {
        val user = UserProxy.getUserInstance()?.user ?: return false
        return user.mobile.isNullOrBlank() && !isTemporaryUser()
    }

    /** Opens the phone bind page; the callback hears a failure when the router can't take the request. */
    override fun showBindMobileDialog(context: Context, callback: IBindMobileDialogCallback?) {
        val extras = android.os.Bundle()
        extras.putBoolean(FlutterRoute.KEY_IS_PHONE, true)
        extras.putString(FlutterRoute.KEY_ACCOUNT, "")
        val opened = com.calverex.smart.api.router.UrlRouter.execute(
            com.calverex.smart.api.router.UrlRouter.makeBuilder(context, FlutterRoute.ROUTE_BIND, extras)
        )
        if (!opened) callback?.onFailure()
    }

    override fun showBindMobileDialog(activity: Activity, callback: IBindMobileDialogCallback?) {
        showBindMobileDialog(activity as Context, callback)
    }
}
