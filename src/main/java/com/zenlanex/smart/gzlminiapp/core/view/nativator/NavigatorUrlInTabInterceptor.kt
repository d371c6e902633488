/*
 * Blocks navigation to any page listed in the mini app's tab bar, failing the callback with the
 * constructor's code and message. Other paths, or a mini app with no tab bar list, pass on down
 * the chain.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate

class NavigatorUrlInTabInterceptor(private val errorCode: Int, private val errorMsg: String) :
    INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        val miniApp = chain.miniApp
        val pageUrl = info.extra
        val callback = info.callback
        //检测当前路由是否在Tab页路由上，拦截Tab链接
        val tabBarItem = miniApp?.miniAppConfig?.tabBar?.list?.firstOrNull {
            it.pagePath == NavigatorDelegate.getPagePath2(pageUrl)
        }
        if (tabBarItem != null) {
            callback?.fail(PluginResult(errorCode, errorMsg))
            return
        }
        chain.proceed(info)
    }
}
