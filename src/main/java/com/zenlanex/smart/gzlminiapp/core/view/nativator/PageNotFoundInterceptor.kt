/*
 * Checks that the route's target page exists before passing it on. Functional paths are resolved
 * through the mini app's functionAppMap. A registered function app with existStatus has its url
 * converted using its publicPages and pages, and the function key in it is swapped for the app id.
 * A page-enter track event is then sent before the chain proceeds. Unknown function keys fail with
 * MINIAPP_NAVIGATOR_PAGE_NOT_FOUND. Ordinary paths proceed only when NavigatorDelegate.isPageFound
 * accepts their path and query. Every failed check stops the chain.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PageNotFoundInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val miniApp = chain.miniApp
        val info = chain.navigatorInfo
        val pageUrl = info.extra
        val callback = info.callback
        if (GZLFunctionalUtils.isFunctionalPath(pageUrl)) {
            val functionKey = GZLFunctionalUtils.getFunctionalId(info.extra)
            val functionApp =
                if (!functionKey.isNullOrEmpty()) miniApp?.functionAppMap?.get(functionKey) else null
            if (functionApp != null) {
                if (functionApp.existStatus) {
                    var targetUrl = info.extra
                    // Rechecked on the same url, so this block runs whenever the outer functional
                    // check passed and the url is non-null.
                    if (GZLFunctionalUtils.isFunctionalPath(targetUrl) && targetUrl != null) {
                        val publicPages =
                            miniApp?.functionAppMap?.get(GZLFunctionalUtils.getFunctionalId(targetUrl))
                                ?.functionConfig?.publicPages
                        val pages =
                            miniApp?.functionAppMap?.get(GZLFunctionalUtils.getFunctionalId(targetUrl))
                                ?.functionConfig?.pages
                        targetUrl = GZLFunctionalUtils.convertFunctionalPath(targetUrl, publicPages, pages)
                        // A conversion that yields nothing fails the callback here. Nulling
                        // targetUrl then makes the check below log and return without proceeding.
                        if (targetUrl == null || targetUrl.isEmpty()) {
                            callback?.fail(
                                PluginResult(
                                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.getCode(),
                                    "function page can not found"
                                )
                            )
                            targetUrl = null
                        }
                    }
                    if (targetUrl == null) {
                        GZLLog.e(
                            "PageNotFoundInterceptor",
                            "function page cis not ready : " + functionKey + " targetUrl: " + info.extra
                        )
                        return
                    }

                    //targetUrl中原本的key,再换成对应的appId
                    var orginFunctionKey = GZLFunctionalUtils.getFunctionalId(targetUrl)
                    val appId = if (!orginFunctionKey.isNullOrEmpty())
                        chain.miniApp?.functionAppMap?.get(orginFunctionKey)?.appId else null
                    // When the converted url's key differs from its app id, the same function app
                    // entry is also stored under that app id. This happens before the replace
                    // below.
                    if (orginFunctionKey != appId) {
                        val currMiniApp = chain.miniApp
                        if (currMiniApp?.functionAppMap != null) {
                            chain.miniApp?.functionAppMap?.get(orginFunctionKey)?.let {
                                currMiniApp.functionAppMap!!.put(appId.orEmpty(), it)
                            }
                        }
                    }

                    if (orginFunctionKey != null && !orginFunctionKey.isEmpty()) {
                        var currAppId =
                            chain.miniApp?.functionAppMap?.get(orginFunctionKey)?.appId
                        if (currAppId == null) {
                            currAppId = orginFunctionKey
                        }
                        // String.replace swaps every occurrence of the key, not only the first. It
                        // falls back to the key itself when no app id is registered, which leaves
                        // the url unchanged.
                        info.extra = targetUrl.replace(orginFunctionKey!!, currAppId)
                    }
                    GZLFunctionTrackUtils.trackPageEnter(
                        functionApp.miniFunctionInfo,
                        info.extra,
                        if (miniApp != null) miniApp.miniAppId else null
                    )
                    chain.proceed(info)
                } else {
                    // A function app without existStatus skips conversion. It is tracked with an
                    // empty url, and the chain proceeds with info unchanged.
                    GZLFunctionTrackUtils.trackPageEnter(
                        functionApp.miniFunctionInfo, "",
                        if (miniApp != null) miniApp.miniAppId else null
                    )
                    chain.proceed(info)
                }
            } else {
                GZLLog.e(
                    "PageNotFoundInterceptor",
                    "function page can not found with functionKey : " + functionKey + " targetUrl: " + info.extra
                )
                // An unknown function key is logged and failed; there is no fallback to the
                // ordinary page lookup.
                if (null != callback) {
                    callback.fail(
                        PluginResult(
                            TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.getCode(),
                            "function page can not found"
                        )
                    )
                }
            }
        } else {
            //检测当前路由的页面是否存在
            if (NavigatorDelegate.Companion.isPageFound(
                    chain.miniApp,
                    NavigatorDelegate.getPagePath2(info.extra),
                    NavigatorDelegate.getQuery(info.extra),
                    false
                )
            ) {
                chain.proceed(info)
            } else {
                // The chain stops here even when no callback is set, so the failure is silent in
                // that case.
                if (null != callback) {
                    val error: TUNIPluginError =
                        TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND
                    callback.fail(PluginResult(error.getCode(), error.getMsg()))
                }
            }
        }
    }

    companion object
}
