/*
 * Registers an account from a RegisterRequestEntity and returns the resulting User through an
 * optional callback, with clearing inherited from IThingClearable.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.RegisterRequestEntity

/**
 * IThingRegisterApi
 *
 */
interface IThingRegisterApi : IThingClearable {
    fun register(request: RegisterRequestEntity, callback: ILoginSdkCallback<User>?)
}
