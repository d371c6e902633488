/*
 * Holds per-mini-app UI state as LiveData for observers: page load progress keyed by page id, page
 * UI flags, a lazily created risk reminder and a cached LiveData for AI agent bar parameters.
 * Every page load change goes through updatePageLoadState, which moves the work onto the main
 * thread via updateOnMainThread, so callers may report view start, view end or a manual hide from
 * any thread. A page needs onViewLoadStart first, because the end and per-page hide calls only
 * change entries that already exist.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder

class MiniAppUiStateManager(
    private val miniApp: MiniApp
) {

    // UI状态缓存：所有页面的加载状态
    val pageStates = MutableLiveData<Map<String, PageLoadState>>(LinkedHashMap())

    // 所有页面的 UI 状态
    val pageUiStates = MutableLiveData<Map<String, PageUiState>>(LinkedHashMap())

    // LiveData 缓存对象
    private val liveDataCache: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * 风险提醒
     */
    val riskReminder: RiskReminder by lazy {
        RiskReminder()
    }

    /**
     * Double-checked creation: the lock-free read serves the common case, and the synchronized
     * recheck stops two racing threads from installing different LiveData objects under the same
     * key.
     */
    fun getAiAgentBarLiveData(): MutableLiveData<Any?> {
        val key = "ai_agent_bar_params"
        // 第一次检查：无锁快速获取
        liveDataCache[key]?.let {
            return it as MutableLiveData<Any?>
        }

        // 第二次检查：加锁后创建
        synchronized(liveDataCache) {
            liveDataCache[key]?.let {
                return it as MutableLiveData<Any?>
            }

            val newObj = MutableLiveData<Any?>()
            liveDataCache[key] = newObj
            return newObj
        }
    }

    val mainThread by lazy {
        Looper.getMainLooper().thread
    }
    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val tabSharedContainer by lazy {
        miniApp.isPreloaded
    }

    // 在主线程更新 LiveData 的值
    fun <T> MutableLiveData<T>.updateOnMainThread(block: (T?) -> T) {
        // On the main thread the block runs at once; elsewhere it is posted, so the block sees the
        // value current when the post runs, not when it was queued.
        if (Thread.currentThread() == mainThread) {
            value = block(value)
        } else {
            mainHandler.post {
                value = block(value)
            }
        }
    }

    // 更新 pageStates 的方法
    private inline fun updatePageLoadState(crossinline block: MutableMap<String, PageLoadState>.() -> Unit) {
        pageStates.updateOnMainThread {
            // The current map is mutated in place and set again, so observers receive the same
            // instance every time; a null value starts a fresh map.
            val newMap = (it as MutableMap<String, PageLoadState>?) ?: mutableMapOf()
            newMap.block()
            newMap
        }
    }

    /**
     * 页面 view 开始加载的状态更新
     */
    fun onViewLoadStart(pageId: String, pageConfig: MiniAppPageConfig) {
        updatePageLoadState {
            // Starting again for a known page id replaces its state, which resets both viewLoaded
            // and manualHidden to false.
            this[pageId] = PageLoadState(
                pageId = pageId, pageConfig = pageConfig, viewLoaded = false, manualHidden = false
            )
        }
    }

    /**
     * 页面 view 加载结束的状态更新
     */
    fun onViewLoadEnd(pageId: String) {
        updatePageLoadState {
            // An end event for a page that never started is ignored rather than creating an entry.
            val state = this[pageId]
            if (state != null) {
                this[pageId] = state.copy(viewLoaded = true)
            }
        }
    }

    /**
     * 手动隐藏 loading：未指定页面时隐藏所有页面，否则只隐藏指定页面
     */
    fun onManualHideLoadingByMiniApp(pageId: String?) {
        if (pageId == null) {
            updatePageLoadState {
                forEach { entry ->
                    val state = entry.value
                    // Only the values of existing keys are replaced, which is not a structural
                    // change, so writing inside forEach does not break the iteration.
                    this[entry.key] = state.copy(manualHidden = true)
                }
            }
        } else {
            updatePageLoadState {
                val state = this[pageId]
                if (state != null) {
                    this[pageId] = state.copy(manualHidden = true)
                }
            }
        }
    }

    /**
     * 页面 UI 状态（只关注 UI，不关注数据）
     */
    data class PageUiState(
        val pageId: String,
        val menuButtonVisible: Boolean // 是否显示菜单按钮
    )

    data class PageLoadState(
        val pageId: String,
        val pageConfig: MiniAppPageConfig,
        val viewLoaded: Boolean, // view 是否加载完成
        val manualHidden: Boolean // 是否手动隐藏（调用 hideLoading）
    )
}
