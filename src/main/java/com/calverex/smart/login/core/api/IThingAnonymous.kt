/*
 * Extends IThingAnonymousApi with a string-valued anonymous-support flag and registration of an
 * IValueChangeCallback for its changes.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.core.callback.IValueChangeCallback
import com.calverex.smart.login.skt.api.IThingAnonymousApi

interface IThingAnonymous : IThingAnonymousApi {
    fun isSupportAnonymous(): String
    fun registerSupportAnonymousChange(onChanged: IValueChangeCallback<String>)
}
