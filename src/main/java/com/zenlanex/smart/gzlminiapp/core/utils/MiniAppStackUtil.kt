/*
 * Tracks the ordered pages of one mini app instance, keyed by miniAppId and extraId, with the root
 * first and the top last, and decides how that app leaves the screen. popPages finishes the top
 * activities and drops their entries through removePage. exitMiniApp either hands the non-null
 * pages to the cache manager or unloads the app. forceExit always unloads the app and evicts any
 * cached copy. Both exit paths clear prefetch data, send MiniAppCloseEvent, empty the stack and
 * report the exit to tracking, and getInstance shares one instance per key.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 小程序页面栈管理类。
 */
class MiniAppStackUtil private constructor(val miniAppId: String?, val extraId: String?) :
    Loggable by Tag("MiniAppStackUtil(#{id})") {

    /**
     * Index 0 is the root page and the last index is the top. Iterating a CopyOnWriteArrayList
     * walks a snapshot, so pages can be removed while the list is being iterated.
     */
    val pageStack = CopyOnWriteArrayList<MiniPageBean?>()

    /**
     * 关闭栈顶的n个页面，至少保留根页面。
     * @param n 要退几页
     * @return 退了几页，页面不足两个时返回-1
     */
    fun popPages(n: Int?): Int {
        // A stack holding only the root, or nothing, cannot be popped, so -1 is returned.
        val size = pageStack.size
        if (size <= 1) {
            return -1
        }

        // A null, zero or negative count means one page, and larger counts are capped so the root
        // survives. For example, size 5 with n 10 gives n 4, which removes indices 1 to 4.
        var n = if (n != null && n > 0) n else 1
        if (n >= size) {
            n = size - 1
        }

        // The slice is copied first because removePage changes pageStack, and a subList view of a
        // CopyOnWriteArrayList stops working once the backing list changes.
        val delete = CopyOnWriteArrayList<MiniPageBean?>()
        delete.addAll(pageStack.subList(size - n, size))
        delete.forEach { page ->
            val activity: Activity? = page?.activity
            activity?.finish()
            removePage(activity)
        }
        delete.clear()

        return n
    }

    /**
     * 结束所有页面但保留小程序。
     */
    fun finishAllPages() {
        // Only GZLBaseActivityZero activities are finished, and pageStack is left as it is here,
        // so an entry goes away only when removePage is called for it.
        for (page in pageStack) {
            if (page?.activity is GZLBaseActivityZero) {
                page?.activity.let {
                    it?.finish()
                }
            }
        }
    }

    /**
     * Returns true only for a non-null activity that belongs to the first stack entry, and an
     * empty stack never matches.
     */
    fun isRootPage(activity: FragmentActivity?): Boolean {
        return activity != null && activity == (if (pageStack.isEmpty()) null else pageStack[0])?.activity
    }

    fun getPreviousPagePath(): String {
        // Reads the entry just below the top. With fewer than two pages the index is out of range,
        // getOrNull gives null, and the result is an empty string.
        val page: MiniPageBean? = pageStack.getOrNull(pageStack.size - 2)
        val activity: Activity? = page?.activity
        return when {
            // For a tab host, the result is the path of the tab its ViewPager currently shows, not
            // the page's own path.
            activity is GZLTabActivity -> {
                val currentItem: Int = activity.binding.viewPager.getCurrentItem()
                activity.tabPaths[currentItem]
            }

            page != null -> page.path
            else -> null
        } ?: ""
    }

    /**
     * 在主线程上强制清空所有可能缓存并且退出小程序。
     */
    fun forceExitOnMainThread(reason: String) {
        // Runs at once when already on the main thread. Otherwise the exit is queued on the main
        // looper and this call returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            forceExit(reason)
        } else {
            Handler(Looper.getMainLooper()).post { forceExit(reason) }
        }
    }

    /**
     * 强制清空所有可能缓存并且退出小程序。
     */
    fun forceExit(reason: String?) {
        if (isEnabled(LogType.I)) {
            logI("FORCE EXIT: miniAppId=" + miniAppId + ", extraId=" + extraId + ", reason=" + reason)
        }

        // The app is fetched before unloading, and the same reference is used later for cache
        // eviction and for the exit tracking call. Tracking receives null when no instance exists.
        val app: MiniApp? = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
            .send(MiniAppCloseModel(miniAppId, extraId))

        GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, null)

        if (app != null) {
            // A forced exit also evicts any cached copy of the app and clears its prefetched data.
            val cachedApp: CachedMiniApp? = MiniAppCacheUtil.getCacheManager().findCachedApp(app)
            if (cachedApp != null) {
                if (isEnabled(LogType.I)) {
                    logI("Also remove MiniApp from cache")
                }
                MiniAppCacheUtil.getCacheManager().removeFromCache(cachedApp)
            }

            if (miniAppId != null) {
                GZLPreFetchDataManager.clearCache(miniAppId)
            }
        } else {
            if (isEnabled(LogType.W)) {
                logW("No miniapp instance found")
            }
        }

        // 强制清空小程序的页面栈
        pageStack.clear()

        // 调用小程序退出埋点
        GZLMiniAppTrackUtils.onAppExit(app)
    }

    /**
     * 退出小程序。
     */
    fun exitMiniApp(extra: MutableMap<*, *>?) {
        if (isEnabled(LogType.I)) {
            logI(
                "EXIT: miniAppId=" + miniAppId + ", extraId=" + extraId
                        + ", extra=" + extra?.entries?.joinToString(
                    transform = { "${it.key}=${it.value}" }
                )
            )
        }

        val app: MiniApp? = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        // Null entries are dropped, and filterNotNull makes a new list, so the clear() at the end
        // does not empty what the cache holds. With no app, no non-null page, or a refused offer,
        // the app is unloaded instead of cached.
        val cacheableStack = pageStack.filterNotNull()
        if (app == null || cacheableStack.isEmpty() || !MiniAppCacheUtil.getCacheManager()
                .offer(app, cacheableStack)
        ) {
            if (isEnabled(LogType.I)) {
                logI("--- Remove MiniApp")
            }
            GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, extra)
        } else {
            if (isEnabled(LogType.I)) {
                logI("+++ Put MiniApp into cache")
            }

            // Unless the config keeps the whole page stack, the app is rewound before caching.
            // navigateBack receives the count of ids from every page above index 0, so pages
            // holding ids [a] and [b, c] go back 3. Render views are deleted only if navigation
            // succeeds.
            if (app.miniAppConfig?.isCachePageStack != true && pageStack.size > 1) {
                val relativePaths: MutableList<String?> = ArrayList<String?>()
                for (i in 1..<pageStack.size) {
                    pageStack[i]?.ids?.forEach { id ->
                        if (id != null) {
                            relativePaths.add(id as String?)
                        }
                    }
                }

                if (isEnabled(LogType.I)) {
                    logI("Navigate back " + relativePaths.size + " pages")
                }

                NavigatorDelegate.navigateBack(
                    miniAppId,
                    extraId,
                    relativePaths.size,
                    object : IChannelCallback {
                        override fun success(result: PluginResult?) {
                            relativePaths.forEach { id -> app.deleteRenderViewDelayed(id) }
                        }

                        override fun fail(result: PluginResult?) {
                        }
                    })
            }

            // In the cached path removeMiniApp is used instead of unloadMiniApp, and cacheReady is
            // then set.
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId, extra)
            MiniAppCacheUtil.cacheReady = true
        }

        // 删除预获取小程序数据的本地缓存
        if (miniAppId != null) {
            // Prefetched data is cleared on both the cached path and the unloaded path.
            GZLPreFetchDataManager.clearCache(miniAppId)
        }

        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
            .send(MiniAppCloseModel(miniAppId, extraId))

        // The current app is reset only when it is this same instance, so exiting another app
        // leaves the front one in place.
        if (GZLMiniAppManager.getInstance().currentApp === app) {
            GZLMiniAppManager.getInstance().setCurrentMiniApp(null)
        }

        pageStack.clear()

        // 调用小程序退出埋点
        GZLMiniAppTrackUtils.onAppExit(app)
    }

    /**
     * Removes only the first entry whose activity equals the given one, then logs its path, which
     * is null when nothing matched.
     */
    fun removePage(activity: Activity?) {
        val iter: MutableIterator<MiniPageBean?> = pageStack.iterator()
        var del: MiniPageBean? = null
        while (iter.hasNext()) {
            val page: MiniPageBean? = iter.next()
            if (page?.activity == activity) {
                del = page
                break
            }
        }
        if (del != null) {
            pageStack.remove(del)
        }

        if (isEnabled(LogType.I)) {
            logI("POP: " + del?.path)
        }
    }

    companion object {
        /**
         * Holds one instance per key, and no entry is ever removed here.
         */
        private val instanceCache = LinkedHashMap<String, MiniAppStackUtil>()

        @JvmStatic
        fun getInstance(miniAppId: String?, extraId: String?): MiniAppStackUtil {
            // A null or empty key gives a new, uncached instance on every call, so pages added to
            // it are not seen by later lookups.
            val key: String? = GZLMiniAppManager.makeKey(miniAppId, extraId)
            if (key.isNullOrEmpty()) {
                return MiniAppStackUtil(miniAppId, extraId)
            }

            return instanceCache.computeIfAbsent(key) { MiniAppStackUtil(miniAppId, extraId) }
        }
    }
}
