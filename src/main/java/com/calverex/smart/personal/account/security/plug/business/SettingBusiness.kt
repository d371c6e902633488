/*
 * Builds request parameters for account security API calls and passes them to the inherited async
 * request methods, which report results through the caller's ResultListener. Each method makes a
 * parameter object from an API name and version, adds post fields, and names the class the
 * response is parsed into. The password check, token creation and multi-terminal configuration
 * calls mark their requests as needing a session. The service status check does not set that flag.
 * The class keeps no state between calls.
 */
package com.calverex.smart.personal.account.security.plug.business

import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.account.security.plug.bean.CheckServiceStatusResult

class SettingBusiness : Business() {
    fun checkPassword(passwd: String?, token: String?, ifencrypt: Boolean, listener: ResultListener<Boolean>) {
        val params = ApiParams("thing.m.user.password.check", "1.0")
        params.putPostData("token", token)
        params.putPostData("passwd", passwd)
        // The encryption flag is sent as 1 or 0, not as a boolean.
        params.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        params.sessionRequire = true
        // The primitive boolean class is the response type, so the listener receives the server's
        // true or false.
        asyncRequest(params, java.lang.Boolean.TYPE, listener)
    }

    fun checkPasswordCreateToken(uid: String?, listener: ResultListener<TokenBean>) {
        // ApiParams is assigned to a ThingApiParams variable, so it is a subtype of
        // ThingApiParams.
        val params: ThingApiParams = ApiParams("thing.m.user.password.check.token.create", "2.0")
        params.sessionRequire = true
        params.putPostData("uid", uid)
        asyncRequest(params, TokenBean::class.java, listener)
    }

    fun checkServiceStatus(homeId: String, userId: String, listener: ResultListener<CheckServiceStatusResult>) {
        val params = ThingApiParams("m.ecm.cvas.service.status.check", "1.0")
        params.putPostData("type", "user")
        params.putPostData("key", userId)
        params.putPostData("homeId", homeId)
        asyncRequest(params, CheckServiceStatusResult::class.java, listener)
    }

    fun getMultiterminalLoginConfiguration(listener: ResultListener<Boolean>?) {
        val params: ThingApiParams = ApiParams("m.life.app.property.multiterminal.login.get", "1.0")
        params.sessionRequire = true
        asyncRequestBoolean(params, listener)
    }

    companion object {
        private const val USER_PASSWORD_CHECK_TOCKEN = "thing.m.user.password.check.token.create"
        private const val USER_PASSWORD_CHECK = "thing.m.user.password.check"
        const val GET_MULTI_TERMINAL_LOGIN_SWITCH = "m.life.app.property.multiterminal.login.get"
    }
}
