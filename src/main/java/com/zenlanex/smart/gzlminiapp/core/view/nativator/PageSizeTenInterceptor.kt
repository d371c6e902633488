/*
 * Limits the page stack to ten pages. It counts the open pages for the route's appId and path,
 * fails with MINIAPP_MAX_PAGE_COUNT at ten or more, and otherwise proceeds.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PageSizeTenInterceptor : INavigatorInterceptor {

    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        val appId = info.appId
        val path = info.path
        val callback = info.callback

        //需要验证路由在页面中的数量
        var pageCount = 0
        var allPageSet: MutableSet<String>
        //缓存中的页面列表
        val activities =
            MiniAppCacheUtil.getCacheManager().findCachedAppByIds(appId, path)?.pageStack?.pages?.toList()
        // An empty cached page list counts the stack size directly. Otherwise, including when no
        // cached app exists, the count is the number of distinct ids from the cached pages plus
        // the stack.
        if (activities != null && activities.isEmpty()) {
            //直接使用页面栈的数量
            pageCount = MiniAppStackUtil.getInstance(appId, path).pageStack.size
        } else {
            //全部pageId使用activities去重
            val lastPageStack =
                MiniAppStackUtil.getInstance(appId, path).pageStack
            allPageSet = HashSet()
            // Only the first pageBean's pageId of each cached page counts, and only the first id
            // of each stack entry. Cached {a,b} and stack {b,c} give 3.
            activities?.forEach {
                if (!it.pageBeans.isNullOrEmpty()) {
                    it.pageBeans?.get(0)?.pageId?.let { pageId -> allPageSet.add(pageId) }
                }
            }
            lastPageStack.forEach {
                if (it != null && !it.ids.isNullOrEmpty()) {
                    // Ids are turned into strings so they can match pageIds in the same set.
                    it.ids?.get(0)?.let { id -> allPageSet.add(id.toString()) }
                }
            }
            pageCount = allPageSet.size
        }
        // With ten pages already open, the eleventh navigation is refused.
        if (pageCount >= 10) {
            //访问失败
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_MAX_PAGE_COUNT.getCode(),
                    TUNIPluginError.MINIAPP_MAX_PAGE_COUNT.getMsg()
                )
            )
            return
        }
        chain.proceed(info)
    }
}
