/*
 * Fetches common service configuration as a CommonConfigBean through an optional callback.
 * Clearing comes from IThingClearable.
 */
package com.calverex.smart.login.skt.api

import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.login.skt.api.base.IThingClearable
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback

/**
 * IThingUrlApi
 *
 */
interface IThingUrlApi : IThingClearable {
    fun getCommonServices(callback: ILoginSdkCallback<CommonConfigBean>?)
}
