/*
 * Keeps the native views layered over one mini-app page's web view, keyed by view id, together
 * with the scrollable group that hosts each one and a touch dispatcher that records their hit
 * areas. The constructor looks up the page's render view and registers itself as its scroll
 * listener. Each web view scroll then moves every scroll group and the dispatcher's vertical
 * offset by the same scaled amount. changeView feeds new data to a view, copies its position and
 * hot regions into the dispatcher, and resizes and repositions its group, with view work posted to
 * the main thread. Lifecycle events are forwarded to the views, and stopViews or destroyViews
 * tears everything down and drops the shared references.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeApi
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap

/**
 * 小程序Page层的差异化图层管理类
 *
 */
class DiffLayerPage(miniApp: MiniApp, pageId: String) :
    IWebViewPage.IOnScrollListener, LifecycleObserver, IMiniAppPageOrientation {

    companion object {
        private val TAG = "DiffLayerPage"
    }

    /**
     * Nullable so destroyViews can drop the reference; the property initializers below use the
     * constructor parameter of the same name, not this property.
     */
    var miniApp: MiniApp?

    val views = ConcurrentHashMap<String, BaseDiffLayerView>()
    /**
     * Keyed by the same view id as views; onScrollChanged scrolls every entry and changeView lays
     * out the entry for the changed view.
     */
    val scrollGroups = ConcurrentHashMap<String, DiffLayerScrollableViewGroup>()
    val pageId: String
    var webViewPage: IWebViewPage? = null

    /**
     * Holds the web view's last measured height, written on the main thread in onScrollChanged and
     * copied to each group's containerHeight.
     */
    var layerIndex = 0

    var touchDispatcher: DiffLayerTouchEventDispatcher? = null

    // 屏幕密度，用于像素与dp换算，取不到Activity时默认3.5
    var sizeRatio = miniApp.contextManager.currentActivity?.let {
        it.resources.displayMetrics.density.toDouble()
    } ?: 3.5
    var svgParent: DLSVGParent? = null

    init {
        this.miniApp = miniApp
        this.pageId = pageId
        // The dispatcher receives the density once here, so a later change to sizeRatio does not
        // reach its hit tests.
        touchDispatcher = DiffLayerTouchEventDispatcher(miniApp, pageId, sizeRatio)

        // If the manager has no render view for this page yet, webViewPage stays null and this
        // page is not registered for scroll events.
        webViewPage = miniApp.webViewPageManager?.getRenderView(pageId)
        webViewPage?.setOnScrollListener(this)
    }


    /**
     * Last scaled scroll offset of the web view; changeView scrolls a group back to it so a newly
     * laid-out view lines up with the current scroll.
     */
    var scrollY: Int = 0

    /**
     * 更新View样式
     *
     * @param viewId     viewId
     * @param params     Map
     */
    fun changeView(viewId: String, miniApp: MiniApp, params: Map<String, Any>) {
        // The view must already be in views and hold a native view; otherwise only a warning is
        // logged and nothing is updated, not even the touch areas.
        val baseDiffLayerView = views[viewId]
        if (null == baseDiffLayerView) {
            GZLLog.logWarn(
                TAG, "MiniApp : " + miniApp.miniAppName +
                        " PageId : " + pageId +
                        " ViewId : " + viewId +
                        " haven't created before you call changeView, has an error occurred when call createView ?"
            )
            return
        }

        val diffLayerView = baseDiffLayerView.view
        if (null == diffLayerView) {
            GZLLog.logWarn(
                TAG, "MiniApp : " + miniApp.miniAppName +
                        " PageId : " + pageId +
                        " ViewId : " + viewId +
                        " don't has DiffLayer View , has an error occurred when call createView ?"
            )
            return
        }
        // Only a map under "data" is passed on, copied into a LinkedHashMap; a missing or non-map
        // value gives an empty map, so change is skipped.
        val data = if (params["data"] is Map<*, *>) LinkedHashMap(
            params["data"] as Map<String, Any?>
        ) else LinkedHashMap()
        if (!data.isEmpty()) {
            baseDiffLayerView.change(data)
        } else {
            GZLLog.logWarn(
                TAG, "Call BaseDiffLayerView#change fail, because " +
                        data + " is Null or Empty!"
            )
        }
        // The whole params map is round-tripped through fastjson to read its "data" entry as
        // HitAreaParams, which carries the view's position, style and hot regions.
        val hitAreaParams = JSON.parseObject(
            JSON.toJSONString(params), object : TypeReference<NativeApi<HitAreaParams>>() {}
        ).data
        // Hit areas are refreshed whether or not the view has a scroll group.
        updateNativeAreas(hitAreaParams)

        val diffLayerViewGroup = scrollGroups[viewId]
        diffLayerViewGroup?.let {
            it.sizeRatio = sizeRatio.toFloat()
            var sizeHash =
                hitAreaParams.style.hashCode()
                    .toString() + "=" + hitAreaParams.viewPos.hashCode()

            if (TextUtils.isEmpty(sizeHash) || null != sizeHash) {
                //先设置宽高，后布局
                val size = it.computeSize(
                    hitAreaParams.viewPos.width,
                    hitAreaParams.viewPos.height, hitAreaParams.style
                )
                // computeSize runs on the calling thread, while the child's layout params are set
                // later in a posted main-thread task.
                val child = it.diffView
                if (child.childCount > 0) {
                    // The native view, the container's only child, takes the new size.
                    ThreadPoolManager.runOnMainThread {
                        child.getChildAt(0)?.let { view ->
                            view.layoutParams = view.layoutParams?.apply {
                                width = size.width
                                height = size.height
                            }
                        }
                    }
                }
                it.applyParams(hitAreaParams)
            }
            // 恢复到当前页面的滚动位置
            it.scrollTo(0, scrollY)
            //布局属性放置在主线程执行
            ThreadPoolManager.runOnMainThread(
                DiffLayerViewTask(it, hitAreaParams, this)
            )
        }
    }

    /**
     * 关闭所有View
     */
    fun stopViews() {
        // Each view gets onStop before destroyViews sends onDestroy.
        for ((_, value) in views) {
            value.onStop()
        }
        destroyViews()
    }

    /**
     * Clears both maps and nulls miniApp, the dispatcher, the web view page and svgParent; the
     * scroll listener stays registered, but onScrollChanged then returns at once because
     * webViewPage is null.
     */
    fun destroyViews() {
        scrollGroups.clear()
        for ((_, value) in views) {
            value.onDestroy()
        }
        views.clear()
        miniApp = null
        touchDispatcher = null
        webViewPage = null
        svgParent = null
    }

    fun updateContext(context: Context) {
        for ((_, value) in views) {
            value.updateContext(context)
        }
    }

    /**
     * Stores the view's position as its single native hit area and its hot regions as cover areas,
     * an empty list when null, both under the id from params; with no dispatcher nothing happens.
     */
    fun updateNativeAreas(params: HitAreaParams) {
        val area = params.viewPos
        touchDispatcher?.let { dispatcher ->
            val viewId = params.getId()
            if (dispatcher.isEnabled(LogType.D)) {
                dispatcher.logD("Update native area: viewId=${viewId}, area=${area}")
            }
            dispatcher.nativeAreas[viewId] = DiffLayerTouchEventDispatcher.AreaInParent(area)
            dispatcher.putCoverViewAreas(viewId, params.hotRegion ?: kotlin.collections.ArrayList())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        for ((_, value) in views) {
            value.onCreate()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        for ((_, value) in views) {
            value.onPause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        for ((_, value) in views) {
            value.onResume()
        }
        // Views get the owning Activity, or the Fragment's host Activity, as their new context;
        // requireActivity throws if the fragment is not attached.
        if (owner is Activity) {
            updateContext(owner)
        } else if (owner is Fragment) {
            updateContext(owner.requireActivity())
        }
    }

    /**
     * Acts only while the web view is attached. Example: y = 1000 gives scrollY 998, which becomes
     * the dispatcher's offsetY and every group's vertical scroll, while x is passed through
     * unchanged.
     */
    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        val view = webViewPage?.webView ?: return
        if (view.parent != null) {
            // The scroll groups' container height follows the WebView's height.
            ThreadPoolManager.runOnMainThread { layerIndex = view.height }
            // 按0.9982比例修正WebView的滚动距离
            scrollY = (y * 0.9982).toInt()
            touchDispatcher?.offsetY = scrollY
            for ((_, value) in scrollGroups) {
                // The height used here is the one stored by an earlier main-thread update, since
                // the task posted above may not have run yet.
                if (value.containerHeight != layerIndex) {
                    value.containerHeight = layerIndex
                }
                value.scrollTo(x, scrollY)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        for ((_, value) in views) {
            value.onStart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Only logs the orientation; no view is changed.
     */
    override fun setPageOrientation(orientation: String) {
        GZLLog.logDebug(
            TAG, "setPageOrientation => $orientation pageId => $pageId miniAppId => ${miniApp?.miniAppId}"
        )
    }
}
