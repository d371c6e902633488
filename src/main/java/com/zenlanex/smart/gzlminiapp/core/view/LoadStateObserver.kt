/*
 * Shows or hides a fragment's skeleton screen from a map of page load states keyed by route,
 * looking only at the fragment's own route.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.View
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUiStateManager

/**
 * 按自己的页面路径决定显示 / 隐藏骨架屏。
 */
internal class LoadStateObserver(private val fragment: GZLExternalFragment) :
    (Map<String, MiniAppUiStateManager.PageLoadState>) -> Unit {
    /**
     * With a null route or no entry for it nothing changes. Without manual hiding a loaded view
     * hides the skeleton; with it, both the view loaded and manual hiding are needed.
     */
    override fun invoke(pageStateMap: Map<String, MiniAppUiStateManager.PageLoadState>) {
        val myRoute = fragment.pageViewModel.pageRoute
        val state: MiniAppUiStateManager.PageLoadState? =
            if (myRoute != null) pageStateMap[myRoute] else null
        if (state != null) {
            val viewLoaded = state.viewLoaded
            // 手动隐藏加载时，需同时完成加载和隐藏才收起骨架屏
            if (if (state.pageConfig.isManualHideLoading) !viewLoaded || !state.manualHidden else !viewLoaded) {
                fragment.showSkeleton()
                return
            }
            fragment.skeletonView?.visibility = View.GONE
            fragment.skeletonUtil?.animationView?.clearAnimation()
        }
    }
}
