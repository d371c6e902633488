/*
 * Mirrors a mini app's live page stack so that it can be rebuilt from the cache. updateStack
 * collects the old and new page IDs and schedules a render view deletion 300 ms later on the main
 * thread for each ID that disappeared. It then rebuilds the pages list from activities that
 * implement ICacheActivityBundle, and points the diff layer pages and the mini app at the
 * application context.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.utils.CachePageBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 小程序缓存的页面栈
 **/
class CachedPageStack(
    val miniApp: MiniApp
) : Loggable by Tag("CachedPageStack") {

    /**
     * Lazy main-thread handler, also used by CachedMiniApp.navigateBack for delayed deletes.
     */
    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * updateStack replaces this list wholesale, while CachedMiniApp clears it or removes from it
     * in place.
     */
    var pages: MutableList<CachePageBean> = mutableListOf()

    fun updateStack(stack: List<MiniPageBean?>) {
        // Using a LinkedHashSet removes duplicate IDs and keeps stack order for the log.
        val oldPageIds = LinkedHashSet<String>()
        for (page in pages) {
            page.pageBeans?.forEach { bean ->
                bean?.pageId?.let { oldPageIds.add(it) }
            }
        }
        val newPageIds = LinkedHashSet<String>()
        for (bean in stack) {
            bean?.ids?.forEach { pageId ->
                if (pageId != null) {
                    newPageIds.add(pageId as String)
                }
            }
        }
        if (isEnabled(LogType.I)) {
            logI("Update stack: oldPages=${oldPageIds.joinToString()}, newPages=${newPageIds.joinToString()}")
        }
        // 新栈中已不存在的页面，延迟销毁其渲染视图
        for (pageId in oldPageIds) {
            if (!newPageIds.contains(pageId)) {
                mainHandler.postDelayed({
                    miniApp.deleteRenderView(pageId)
                }, 300L)
            }
        }
        // Entries whose activity does not implement ICacheActivityBundle are dropped, so pages can
        // be shorter than stack.
        pages = stack.mapNotNull { bean ->
            (bean?.activity as? ICacheActivityBundle)?.let {
                CachePageBean(it.pageBeanList, it.tabBundle)
            }
        }.toMutableList()
        if (isEnabled(LogType.D)) {
            logD("Final stack: ${pages.joinToString()}")
        }
        // Looks up the diff layer page manager under the same key that the manager builds from the
        // ID and panel.
        val manager = DiffLayerBasicEventHandler.instance.pageManagers[GZLMiniAppManager.makeKey(miniApp.miniAppId, miniApp.panelId)]
        if (manager != null) {
            val context: Context = GZLMiniAppUtil.getAppContext()
            for ((_, page) in manager.pages) {
                page.updateContext(context)
            }
        }
        miniApp.setOriginContext(GZLMiniAppUtil.getAppContext())
    }
}
