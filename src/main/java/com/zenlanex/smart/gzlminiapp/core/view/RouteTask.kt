/*
 * Runnable that starts a route change from the fragment's current page, chosen by type. A type of
 * 1 re-launches, 0 runs a new launch through an interceptor chain, and any other value switches
 * tab with the reLaunch animation. All three pass the fragment's app id and path, the target url
 * and the channel callback.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.LoadFunctionAppInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.MiniAppCheckInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorInfo
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorUrlInTabInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageNotFoundInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RealNavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RedirectToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.UrlInterceptor
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class RouteTask(private val fragment: GZLBaseFragment, private val url: String, private val callback: IChannelCallback, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            TYPE_RE_LAUNCH -> {
                NavigatorDelegate.reLaunch(fragment.appId,fragment.path,url,callback)

            }
            TYPE_NEW_LAUNCH -> {
                // The new launch builds an ordered interceptor list: mini app check, function app
                // loading, page not found, tab url rejection, then redirect.
                val info = NavigatorInfo(fragment.appId,fragment.path,url,callback)
                val interceptorList = ArrayList<INavigatorInterceptor>()
                interceptorList.add(MiniAppCheckInterceptor())
                // Read once here and handed to LoadFunctionAppInterceptor to choose the launcher.
                val newFunction = GZLMiniAppGrayRule.shouldUseNewLauncher
                interceptorList.add(LoadFunctionAppInterceptor(newFunction, false))
                interceptorList.add(PageNotFoundInterceptor())
                // A target that is a tab url is refused with the redirect-cannot-open-tab error
                // code and message.
                interceptorList.add(NavigatorUrlInTabInterceptor(TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.code,TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.msg))
                interceptorList.add(RedirectToInterceptor())
                if (GZLMiniAppReleaseRule.isDecodeUrlEnabled()) {
                    // Inserting at index 0 puts URL decoding ahead of every other interceptor; for
                    // example, the list becomes UrlInterceptor, MiniAppCheckInterceptor and so on.
                    interceptorList.add(0, UrlInterceptor())
                }
                // The chain starts reading the list at index 0, and proceed hands it the navigator
                // info.
                val mChain = RealNavigatorChain(interceptorList, info, 0)
                mChain.proceed(info)
            }

            else -> {
                NavigatorDelegate.switchTab(fragment.appId,fragment.path,url,callback, false, AnimType.reLaunch)
            }
        }

    }

    companion object{
        const val TYPE_NEW_LAUNCH = 0
        const val TYPE_RE_LAUNCH = 1
    }
}
