/*
 * Finishes a createView once the native view reports success, by placing that view into the page
 * behind its WebView. It finds or creates the DiffLayerPage for the view's page, and marks the
 * fragment and page as using layered rendering. It then makes sure a DLSVGParent sits at index 0
 * of the WebView's parent and wraps the native view in a DiffLayerScrollableViewGroup sized from
 * the hit area. View changes are handed to ThreadPoolManager.runOnMainThread, while the page's
 * scrollGroups and views maps are written right away on the calling thread. Failure only logs the
 * view id.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get
import android.view.ViewGroup.MarginLayoutParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerViewCreateCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.calverex.android.eventbus.ThingLiveBus
import kotlin.jvm.internal.Ref

/**
 * 同层渲染核心流程
 * <p>
 * the key process of Rendering the client-side content on the webview layer
 */
class DiffLayerViewCreateCallback(
    private val pageRef: Ref.ObjectRef<DiffLayerPageManager?>,
    private val diffView: BaseDiffLayerView,
    private val hitAreaParams: HitAreaParams?,
    private val handler:DiffLayerBasicEventHandler,
    app: MiniApp,
    private val viewId:String?): IDiffLayerViewCreateCallback {

    /**
     * Failure only logs. No page, scroll group or view entry is created.
     */
    override fun createViewFail() {
        GZLLog.logError("DiffLayerBasicEventHandler", "Exception: createView id = $viewId failed ", null)
    }
    /**
     * Returns silently when the shared ref holds no page manager. A null hitAreaParams throws a
     * NullPointerException on the next line.
     */
    override fun createViewSuccess() {
        val pageManager : DiffLayerPageManager = this.pageRef.element ?: return

        val hitAreaParams = this.hitAreaParams!!

        val pages = pageManager.pages

        diffView.let{
            val diffViewId = it.viewId
            val diffPageId = it.pageId
            // The view must carry both ids, because they key the page map and the views map.
            if(diffViewId == null || diffPageId == null){
                GZLLog.logError("DiffLayerViewManager", "Try to invoke addNativeView() fail, because $diffViewId is null or $diffPageId is null", null)
                return
            }

            // Pages are created lazily: the first view created for a pageId adds its
            // DiffLayerPage.
            if(null == pages[diffPageId]){
                pages[diffPageId] = DiffLayerPage(pageManager.miniApp, diffPageId)
            }

            val page = pages[diffPageId]
            page?.let { diffLayerPage ->
                val pageId = diffLayerPage.pageId
                val nativeView = it.view

                if (nativeView != null && !TextUtils.isEmpty(it.viewId)) {
                    if(null != diffLayerPage.miniApp){
                        val renderView = diffLayerPage.webViewPage
                        // The activity is found through the context of the WebView's grandparent.
                        // If that is not a GZLBaseActivity, enabling the fragment is skipped.
                        val activity = (
                                renderView?.webView?.parent?.parent as? ViewGroup
                                )?.context as? GZLBaseActivity
                        activity?.let { act ->
                            val fragment = act.innerFragment
                            // The fragment is only enabled when it is the current fragment for
                            // this mini-app id, with null passed as the second argument.
                            if (fragment != null && fragment.isCurrentMiniAppFragment(diffLayerPage.miniApp?.miniAppId, null)) {
                                ThreadPoolManager.runOnMainThread { fragment.setEnabledForDiffLayer(true) }
                            } else {
                                GZLLog.logDebug("DiffLayerPage", "currentFragment isn't $pageId")
                            }
                        }
                        // The enable event is sent whenever the page has a mini app, even when the
                        // activity or fragment check above did not pass.
                        ThingLiveBus.of(PageDiffLayerEnableEvent::class.java).onEvent()
                            .send(PageDiffLayerEnableModel(pageId, true))
                    }

                    // The page's native areas are updated before the view is attached, and also
                    // when the page has no WebView.
                    diffLayerPage.updateNativeAreas(hitAreaParams)

                    val nativeViewId = it.viewId!!
                    val webViewPage = diffLayerPage.webViewPage
                    if (diffLayerPage.miniApp == null) {
                        GZLLog.logWarn("DiffLayerPage", "MiniApp is null")
                    } else if (webViewPage != null) {
                        val mWebView = webViewPage.webView
                        val targetViewGroup = mWebView.parent as ViewGroup

                        // With a parent holding [webView], a DLSVGParent is handed to the main
                        // thread for insertion at index 0, giving [svgParent, webView]. svgParent
                        // is set at once, before that insertion runs.
                        if (targetViewGroup[0] !is DLSVGParent) {
                            val mSvgParent = DLSVGParent(targetViewGroup.context)
                            ThreadPoolManager.runOnMainThread { targetViewGroup.addView(mSvgParent, 0) }
                            diffLayerPage.svgParent = mSvgParent
                        } else {
                            diffLayerPage.svgParent = targetViewGroup[0] as DLSVGParent
                        }

                        val targetPageId = pageId
                        val pageStackUtil = MiniAppStackUtil.getInstance(diffLayerPage.miniApp?.miniAppId, diffLayerPage.miniApp?.panelId)
                        // The context for the wrapper is the activity of the first stack entry
                        // whose ids contain this page. If no entry matches, the mini app's current
                        // activity is used, and after that the WebView's own context.
                        var targetActivity: Context? = pageStackUtil.pageStack.firstOrNull { pageModel ->
                            pageModel?.ids?.contains(targetPageId) == true
                        }?.activity

                        if(targetActivity == null){
                            targetActivity = diffLayerPage.miniApp?.contextManager?.currentActivity
                        }

                        targetActivity = targetActivity ?: mWebView.context
                        if (targetViewGroup.childCount >= 1) {
                            // "#FFFFFF" is used when the mini app's window config has no
                            // background color.
                            val backgroundColor = diffLayerPage.miniApp?.miniAppConfig?.window?.backgroundColor ?: "#FFFFFF"
                            val dlsgViewGroup = DiffLayerScrollableViewGroup(targetActivity!!, nativeViewId, backgroundColor)
                            dlsgViewGroup.setOrientation(LinearLayout.VERTICAL)
                            //画面中占的比例
                            dlsgViewGroup.sizeRatio = diffLayerPage.sizeRatio.toFloat()
                            // containerHeight takes the page's layerIndex, and is only assigned
                            // when the two differ.
                            if (dlsgViewGroup.containerHeight != diffLayerPage.layerIndex) {
                                dlsgViewGroup.containerHeight = diffLayerPage.layerIndex
                            }
                            ThreadPoolManager.runOnMainThread {
                                // The view takes the hit area's size, inset by the border width on
                                // every side.
                                val size = dlsgViewGroup.applyParams(hitAreaParams)
                                val border = dlsgViewGroup.borderWidthPx
                                // The inset is a margin of borderWidthPx on each side. For
                                // example, a border of 2 px gives margins of 2 on all four sides
                                // around a view of the size returned by applyParams.
                                dlsgViewGroup.diffView.addView(nativeView, MarginLayoutParams(size.width, size.height).apply {
                                    setMargins(border, border, border, border)
                                })
                            }
                            // This task is handed to runOnMainThread after the runnable that
                            // attaches the native view, and it gets the same page, wrapper and hit
                            // area.
                            ThreadPoolManager.runOnMainThread(
                                DiffLayerViewTask(
                                diffLayerPage, dlsgViewGroup, hitAreaParams))
                            // The wrapper is stored under the native view id right away, without
                            // waiting for the work handed to the main thread.
                            diffLayerPage.scrollGroups[nativeViewId] = dlsgViewGroup
                        } else {
                            GZLLog.logError(
                                "DiffLayerPage", "It's seem your WebView's parent don't has child", null)
                        }
                    } else {
                        GZLLog.logWarn(
                            "DiffLayerPage", "mRenderView form " + diffLayerPage.miniApp + " is null , is MiniApp:" + diffLayerPage.miniApp + " is null or pageId: " + pageId + " is null? ")
                    }
                } else {
                    GZLLog.logWarn("DiffLayerPage", "DiffLayerView : " + it.viewId + " is null or DiffLayerView is null")
                }
                // The view is stored under its id for every existing page, including when its
                // native view was null or attaching was skipped. That is what getView finds later.
                diffLayerPage.views[diffViewId] = it
            }
        }
    }

}
