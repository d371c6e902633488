package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import java.util.concurrent.ConcurrentHashMap

/**
 * 小程序页面差异化图层管理类
 *
 */
class DiffLayerPageManager(miniApp: MiniApp) {

    val miniApp: MiniApp = miniApp

    /**
     * 所有的MiniApp Page
     */
    val pages = ConcurrentHashMap<String, DiffLayerPage>()


    fun getPage(pageId: String?): DiffLayerPage? {
        // A null or empty pageId returns null before the lookup, so the !! below cannot throw.
        if (TextUtils.isEmpty(pageId)) return null
        return pages[pageId!!]
    }


    fun getView(viewId: String, pageId: String): BaseDiffLayerView? {
        // Returns null for an unknown page or an unknown viewId.
        val page = pages[pageId]
        if (null == page) return null

        if (page.views.isNotEmpty()) {
            return page.views[viewId]
        }

        return null
    }

    fun getTouchDispatcher(pageId: String): DiffLayerTouchEventDispatcher? {
        // Also null after the page has run stopViews, because that clears touchDispatcher.
        return pages[pageId]?.touchDispatcher
    }
}
