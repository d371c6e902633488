/*
 * Implements password handling in three parts. It decides whether the current user should be sent
 * to password setup, and it runs a local strength test against one of three regex rules picked by
 * configuration. It also forwards remote calls (check, verify, reset, and set for third-party
 * users) to a password API from ISktLoginApiService. Remote calls report unavailability through
 * the callback when the API lookup returned null.
 */
package com.calverex.smart.login.core.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingPassword
import com.calverex.smart.login.core.proxy.UserProxy
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.login.skt.api.IThingPasswordApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.regex.Pattern

/**
 * 密码服务实现
 */
class ThingPasswordImpl : IThingPassword {

    companion object {
        //密码规则：6-20位，必须包含字母和数字
        private val PASS_PATTERN_ONE: Pattern = Pattern.compile("^(?![^a-zA-Z]+\$)(?!\\D+\$).{6,20}\$")
        //密码规则：8-20位以及至少一个大写字母、一个小写字母、一个数字
        private var PASS_PATTERN_TWO: Pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}\$")
        //密码规则：8-20位包含大写字母、小写字母、数字、符号
        private val PASS_PATTERN_Three: Pattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}\$")
    }

    private val application = ThingSdk.getApplication()

    private val api = MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)?.newPasswordApi()
    override fun checkGotoPasswordSetting(): Boolean {
        // With no UserProxy instance or no current user, the method falls through to false.
        UserProxy.INSTANCE?.user?.let { user ->
            if(user.regFrom == 0 || user.regFrom == 1){
                return false
            }
            // True only when extras holds passwordSet equal to 0; a missing key yields false.
            return if (user.extras.containsKey("passwordSet")) {
                (user.extras["passwordSet"] as Int) == 0
            } else {
                false
            }
        }

        return false
    }

    override fun checkPassword(password: PasswordInputEntity, callback: ILoginSdkCallback<Any>?) {
        api?.checkPassword(password, callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun isStrongPassword(password: String?): Pair<Boolean, String?> {
        val reg = PackConfig.getString("user_password_regular", application.resources.getString(R.string.user_password_regular))
        //默认使用0-9a-zA-Z
        val level: Int = reg.toIntOrNull() ?: 1
        val matcher = when {
            // A null password produces no matcher, so it is reported weak and still receives the
            // hint for the configured level.
            password == null -> {
                null
            }
            level == 3 -> {
                PASS_PATTERN_Three.matcher(password)
            }
            level == 2 -> {
                PASS_PATTERN_TWO.matcher(password)
            }
            else -> PASS_PATTERN_ONE.matcher(password)
        }
        val isStrong = matcher != null && matcher.matches()
        // Levels other than 2 and 3 get the regular1 hint, matching the first pattern chosen
        // above. For example, level 2 with "abcdefg1" fails the uppercase requirement and returns
        // thing_password_regular2, while any passing password returns a null hint.
        val hint = if (isStrong) {
            null
        } else if (level == 3) {
            application.resources.getString(R.string.thing_password_regular3)
        } else if (level == 2) {
            application.resources.getString(R.string.thing_password_regular2)
        } else {
            application.resources.getString(R.string.thing_password_regular1)
        }
        return Pair(isStrong, hint)
    }

    override fun onDestroy() {
        api?.onDestroy()
    }

    override fun resetPassword(request: PasswordRequestEntity, callback: ILoginSdkCallback<Any>?) {
        api?.resetPassword(request, callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun setPasswordForThirdUser(request: PasswordInputEntity, callback: ILoginSdkCallback<Any>?) {
        api?.setPasswordForThirdUser(request, callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

    override fun verifyPassword(password: PasswordInputEntity, callback: ILoginSdkCallback<Pair<String, String>>?) {
        api?.verifyPassword(password, callback) ?: callback?.let { BleManagerCallbackHelper.notifyApiUnavailable(it) }
    }

}
