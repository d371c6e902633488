/*
 * Verifies, checks, resets and sets passwords, the last for a third-party user, each reporting
 * through an optional callback.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.PasswordInputEntity
import com.calverex.smart.login.skt.api.entity.PasswordRequestEntity

/**
 * IThingPasswordApi
 *
 */
interface IThingPasswordApi : IThingClearable {
    /**
     * Has an empty default body, so an implementation that does not override it never invokes the
     * callback. On override, the result is a pair of strings.
     */
    fun verifyPassword(password: PasswordInputEntity, callback: ILoginSdkCallback<Pair<String, String>>?) {

    }
    fun setPasswordForThirdUser(request: PasswordInputEntity, callback: ILoginSdkCallback<Any>?)
    fun checkPassword(password: PasswordInputEntity, callback: ILoginSdkCallback<Any>?)
    fun resetPassword(request: PasswordRequestEntity, callback: ILoginSdkCallback<Any>?)

}
