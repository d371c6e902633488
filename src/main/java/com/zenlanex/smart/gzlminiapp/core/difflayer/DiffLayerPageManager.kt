package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.view.children
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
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

    /**
     * Removes one view from a page: it leaves the page's map and is destroyed, its touch areas
     * are cleared, and its scrollable group (inside a DLSVGParent next to the page's web view)
     * is detached on the main thread. An unknown page or an empty viewId only logs.
     */
    fun removeView(pageId: String?, viewId: String?) {
        val page = getPage(pageId)
        if (page == null) {
            GZLLog.logDebug("DiffLayerViewManager", "try remove pageId = $pageId and viewId = $viewId fail, because can't found this page")
            return
        }
        if (viewId.isNullOrEmpty()) {
            GZLLog.logDebug("DiffLayerViewManager", "try remove pageId = $pageId and viewId = $viewId fail, because can't found this view")
            return
        }
        page.views.remove(viewId)?.onDestroy()
        page.touchDispatcher?.let {
            it.coverAreas.remove(viewId)
            it.nativeAreas.remove(viewId)
        }
        // A parent holding only the web view has no scrollable groups to remove.
        val parent = page.webViewPage?.getWebView()?.parent as? ViewGroup
        if (parent != null && parent.childCount > 1) {
            outer@ for (child in parent.children) {
                if (child !is DLSVGParent) continue
                for (inner in (child as ViewGroup).children) {
                    if (inner is DiffLayerScrollableViewGroup && TextUtils.equals(inner.viewId, viewId)) {
                        ThreadPoolManager.runOnMainThread {
                            try {
                                child.removeView(inner)
                                GZLLog.logDebug("DiffLayerPage", "removeView success which id = $viewId")
                            } catch (throwable: Throwable) {
                                GZLLog.logError("DiffLayerPage", "Try to DLSVGParent#removeView fail, inView == null ? false", throwable)
                            }
                        }
                        break@outer
                    }
                }
            }
        }
        // Updated right away, before the posted removal has run.
        page.scrollGroups.remove(viewId)
    }
}
