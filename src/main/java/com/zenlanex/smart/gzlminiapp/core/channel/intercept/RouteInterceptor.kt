/*
 * Checks TUNIRouterManager.router calls against the mini app's route whitelist and lets every
 * other call through unchanged. extractRouteName reduces both the target url and each whitelist
 * entry to a single route name, so the two can be compared even when written in different forms. A
 * call proceeds when its route name equals the name of any whitelist entry. An empty whitelist, an
 * empty target name or no match ends in MINIAPP_ROUTER_NAME_UNCONFIGURED.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.utils.getAuthRouters
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * 路由拦截器。
 *
 * 拦截 `TUNIRouterManager.router` 调用：从目标 url 中解析出路由名，
 * 与小程序配置的路由白名单逐一比对，白名单为空或未命中时拒绝跳转。
 */
class RouteInterceptor : BaseMiniAppInterceptor(false), Loggable {

    companion object {
        /**
         * 解析 [url] 以提取路由识别标识名。
         * - 如果带有 scheme，取 host。
         * - 如果带有 `/`，去掉开头的 `/` 后取第一节点（作为路由根节点关键字）。
         * - 否则剥离 `?` 之后的部分返回。
         */
        @JvmStatic
        fun extractRouteName(url: String?): String? {
            // Null and empty input are returned as they are, and the caller treats both as no
            // route.
            if (url.isNullOrEmpty()) return url

            return with(Uri.parse(url)) {
                when {
                    scheme.isNullOrEmpty().not() -> host
                    // Double slashes are collapsed and one leading slash removed before cutting at
                    // the next slash, e.g. "/page//home" becomes "page/home" and then "page".
                    url.contains("/") -> {
                        "${url.replace("//", "/")}"
                            .let { if (it.startsWith("/")) it.substring(1) else it }
                            .let {
                                val index = it.indexOf("/")
                                if (index > 0) {
                                    it.substring(0, it.indexOf("/"))
                                } else {
                                    it
                                }
                            }
                    }
                    // Without slash or scheme only the query is cut off, e.g. "home?x=1" gives
                    // "home".
                    url.contains("?") -> url.substring(0, url.indexOf("?"))
                    else -> url
                }
            }
        }
    }

    private val tag = Tag("RouteInterceptor")
    override val logTag: String
        get() = tag.logTag

    override fun intercept(context: MiniAppInvokeContext, chain: InvokeChain<MiniAppInvokeContext, Any>): Deferred<InvokeResult<Any>> {

        // 如果不是路由跳转相关的调用，直接放走
        val module = context.module;
        val method = context.method
        // Both the method and the module name must match exactly for the route check to apply.
        if (method != "router" || module != "TUNIRouterManager") {
            return chain.proceed(context)
        }

        // 拿到期望的路由目标
        val targetUrl = context.params?.get("url") as? String ?: return chain.proceed(context)

        // 拿到系统开放的路由信息 判断期望的路由是否在白名单中
        val authRouters = context.miniApp.getAuthRouters

        // 白名单为空时直接拒绝
        if (authRouters.isNotEmpty()) {
            // 存在路由：检测路由是否准许放行
            val targetRouteName: String? = extractRouteName(targetUrl)

            if (!targetRouteName.isNullOrEmpty() && authRouters.any { docRoute ->
                    targetRouteName == extractRouteName(
                        docRoute
                    )
                }) {
                return chain.proceed(context)
            }
        }

        // 没有配置在白名单
        if (isEnabled(LogType.E)) {
            logE("Route url is blocked: $targetUrl")
        }
        // Every path that did not proceed above ends here, including an empty whitelist.
        return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED)
    }

    /**
     * Assertions are active only when GZLWrapper.isAppDebug() returns true, and the logging
     * members below forward to this interceptor's Tag.
     */
    override fun isAssertEnabled(): Boolean = GZLWrapper.isAppDebug()

    override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        tag.assert_(condition, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }
}
