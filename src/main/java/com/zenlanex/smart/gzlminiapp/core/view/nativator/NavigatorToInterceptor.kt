/*
 * Ends a navigateTo route by building the launch Bundle for the target page, choosing full or half
 * screen and the open animation, starting the activity from the current one and reporting success.
 * Half mode comes from a pageQuery that contains "half" plus a topMargin or topMarginPercent key.
 * It also applies when pageQuery is empty and the target mini app's half-page manager reports its
 * top page as half. It never calls chain.proceed, so interceptors listed after it do not run.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.Serializable
import java.net.URLDecoder
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

class NavigatorToInterceptor(
    private val isFirstIn: Boolean?,
    private val animType: AnimType?,
    private val pageQuery: String?
) : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        val miniApp = chain.miniApp
        val activity = miniApp?.contextManager?.currentActivity
        // A fresh product page id is allocated for each navigation and goes into the Bundle as the
        // new page's id.
        val productPageId = chain.miniApp?.allocateProductPageId("navigateTo")
        val appId = info.appId
        val path = info.path
        val id = productPageId
        val extra = info.extra
        val targetIntent: Bundle = NavigatorSpecImp.createBundle(appId, path, id, extra)
        //根据appId和路径获取MiniApp
        val targetMiniApp =
            GZLMiniAppManager.getInstance().getMiniApp(appId, path)
        // Starts as the raw query string; unless one of the half branches below replaces it, that
        // string is what createIntent and the "pageType" extra receive.
        var pageType = pageQuery

        //URL参数配置半屏，返回半屏类型
        if (pageQuery != null && pageQuery.contains("half")) {
            // A query containing "half" but neither margin key keeps pageType as the raw query.
            if (pageQuery.contains("topMargin") || pageQuery.contains("topMarginPercent")) {
                val queryMap: MutableMap<String, String> = HashMap()
                try {
                    // For "half&topMargin=120.5&topMarginPercent=0.3" this yields
                    // topMargin→"120.5" and topMarginPercent→"0.3"; the bare "half" has no '=' and
                    // is skipped. A decode error keeps the pairs parsed before it.
                    val pattern: Pattern = Pattern.compile("([^&=]+)=([^&]*)")
                    val matcher: Matcher = pattern.matcher(pageQuery)
                    while (matcher.find()) {
                        queryMap.put(
                            URLDecoder.decode(matcher.group(1), "UTF-8"),
                            URLDecoder.decode(matcher.group(2), "UTF-8")
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Parsed as a double, then truncated, so "120.5" gives 120; a missing or
                // non-numeric value gives 0.
                targetIntent.putInt(
                    "topMargin",
                    if (queryMap["topMargin"] != null) queryMap["topMargin"]!!
                        .toDoubleOrNull()?.toInt() ?: 0 else 0
                )
                // A missing key stores 0.0.
                targetIntent.putDouble(
                    "topMarginPercent",
                    if (queryMap["topMarginPercent"] != null
                    ) queryMap["topMarginPercent"]!!
                        .toDouble() else 0.0
                )
                pageType = "half"
            }
        }
        //如果路由的links是空，并且上个页面是半屏，就用半屏打开
        if (TextUtils.isEmpty(pageQuery) && targetMiniApp != null
            && targetMiniApp.halfPageManager != null && targetMiniApp.halfPageManager.isTopPageHalf
        ) {
            pageType = "half"
        }

        val intent = NavigatorSpecImp.createIntent(requireNotNull(activity), pageType)
        var anim = animType?.key
        // Half pages override the caller's animType. They slide in from the right when the target
        // already shows a half page on top, and from the bottom otherwise or when no target mini
        // app or manager exists.
        if (pageType == "half") {
            anim = if (targetMiniApp != null && targetMiniApp.halfPageManager != null
            ) {
                if (targetMiniApp.halfPageManager.isTopPageHalf
                ) AnimType.halfOpenFromRight.key else AnimType.halfOpenFromBottom.key
            } else {
                AnimType.halfOpenFromBottom.key
            }
        }
        // 如果目标miniApp中有皮肤信息，则传给新页面
        val UIInfoBundle: Serializable? =
            targetMiniApp?.contextManager?.extraBundle?.getSerializable("extra_panel_uiinfo")
        // Skin info is copied only when the target's own extras carry it; otherwise the key is
        // left out.
        if (UIInfoBundle != null) {
            targetIntent.putSerializable("extra_panel_uiinfo", UIInfoBundle)
        }

        targetIntent.putString("pageType", pageType)
        targetIntent.putString("pageAnim", anim)
        // The "onNavigateTo" event name lets the new page tell a navigateTo from a redirect, which
        // sends "onRedirectTo".
        targetIntent.putBoolean("isFirstIn", isFirstIn!!)
        targetIntent.putString("routerEventName", "onNavigateTo")
        intent.putExtras(targetIntent)

        if (NavigatorSpecImp.isEnabled(LogType.D)) {
            NavigatorSpecImp.logD("Start MiniApp Activity: $intent")
        }
        activity?.startActivity(intent)

        // Success (code 0) is reported once startActivity returns, before the new page has loaded.
        info.callback?.success(PluginResult(0, null))
    }
}
