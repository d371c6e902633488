/*
 * Stops navigation when no mini app matches the info's app id and path, reporting the mini app id
 * error to the callback if there is one. Otherwise it passes the info on.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class MiniAppCheckInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        if (null == chain.miniApp) {
            info.callback?.fail(PluginResult(
                TUNIPluginError.MINIAPP_ID_ERROR.code,
                TUNIPluginError.MINIAPP_ID_ERROR.msg
            ))
        } else {
            chain.proceed(info)
        }
    }
}
