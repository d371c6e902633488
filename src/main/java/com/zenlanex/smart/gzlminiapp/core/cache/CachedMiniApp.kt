/*
 * Holds one mini app instance in a cache and decides whether a later launch may reuse it.
 * Construction marks the app for resume and snapshots its saved launch bundle, which
 * checkCacheValid compares against a new launch bundle to return one of the CheckCacheValidResult
 * codes. An expiry timer runs on timerHandler and ends with the ExpireListener callback.
 * getFromCache replays the shared CachedPageStack as a stack of activity intents, while
 * navigateBack and destroy trim that stack and release render views.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import androidx.annotation.IntDef

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import kotlin.annotation.AnnotationRetention

class CachedMiniApp(
    val cacheKey: String,
    val miniApp: MiniApp,
    val timerHandler: Handler,
    private val expiredListener: ExpireListener,
) : Loggable by Tag("CachedMiniApp") {

    /**
     * Built on the same miniApp, so render views deleted through pageStack.miniApp belong to this
     * cached app.
     */
    val pageStack: CachedPageStack = CachedPageStack(miniApp)

    /**
     * A single Runnable instance, so removeCallbacks in updateTimeout and destroy cancels exactly
     * the task that was posted.
     */
    val expireTask = Runnable {
        expiredListener.onCacheExpired(this)
    }

    var launchParams: Bundle? = null

    /**
     * Stores the last requested timeout even when updateTimeout does not reschedule.
     */
    var timeoutMillis = 0L
    /**
     * Absolute SystemClock.uptimeMillis deadline; 0 means updateTimeout has never scheduled one.
     */
    var expireTime = 0L
    /**
     * Only read here; while false, updateTimeout records the timeout but posts nothing.
     */
    var timerActive = false

    init {
        // Cleared again in destroy.
        miniApp.isResumeRequired = true
        recordLaunchParams()
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, a cached bundle of
     * {url=a, path=p} and a new one of {url=a, path=q} have the same size and the same url, so the
     * result is INVALID_DIFFERENT_PATH.
     */
    @CheckCacheValidResult
    fun checkCacheValid(bundle: Bundle?): Int {
        // A null bundle counts as empty, so two null bundles pass every parameter check.
        val oldParams = launchParams?.filterCompareParams() ?: mutableMapOf()
        val newParams = bundle?.filterCompareParams() ?: mutableMapOf()
        if (isEnabled(LogType.V)) {
            logV("Validate miniapp params: \ncurrent=${newParams.keys}, \ncached=${oldParams.keys}")
        }

        // Because the count is compared first, a count mismatch returns INVALID_DIFFERENT_PARAMS
        // even when the url also differs.
        if (oldParams.size != newParams.size) {
            if (isEnabled(LogType.W)) {
                logW("Validate failed: different param number")
            }
            return CheckCacheValidResult.INVALID_DIFFERENT_PARAMS
        }

        // 校验URL是否变化
        var temp1 = oldParams.remove("url") as? String
        // The entry is removed so the later map comparison covers only the extra parameters; a
        // non-String url becomes null through as?.
        val old = temp1?.let { Uri.parse(it) }
        var temp2 = newParams.remove("url") as? String
        val new = temp2?.let { Uri.parse(it) }
        if (old != new) {
            if (isEnabled(LogType.W)) {
                logW("Validate url failed: old=$temp1, new=$temp2")
            }
            return CheckCacheValidResult.INVALID_DIFFERENT_PATH
        }

        // 校验path参数是否变化
        temp1 = oldParams.remove("path") as? String
        val oldPath = temp1?.let { Uri.parse(it) }
        temp2 = newParams.remove("path") as? String
        val newPath = temp2?.let { Uri.parse(it) }
        if (oldPath != newPath) {
            if (isEnabled(LogType.W)) {
                logW("Validate path failed: old=$temp1, new=$temp2")
            }
            return CheckCacheValidResult.INVALID_DIFFERENT_PATH
        }

        // 校验其他参数是否变化
        if (oldParams != newParams) {
            if (isEnabled(LogType.W)) {
                logW("Validate extra params failed: old=$oldParams, new=$newParams")
            }
            return CheckCacheValidResult.INVALID_DIFFERENT_PARAMS
        }

        val miniAppId = miniApp.miniAppId
        // An IDE debug override rejects the cache before the environment is even checked.
        if (miniAppId != null && GZLDebugUtil.getBoolOverride(miniAppId)) {
            if (isEnabled(LogType.W)) {
                logW("Validate failed: is IDE debug")
            }
            return CheckCacheValidResult.INVALID_NOT_PRODUCT
        }

        // 仅正式版允许使用缓存
        if (GZLMiniAppUtil.getMiniAppEnvType(miniApp.miniAppInfo) != 0) {
            if (isEnabled(LogType.W)) {
                logW("Validate failed: not product")
            }
            return CheckCacheValidResult.INVALID_NOT_PRODUCT
        }

        if (isEnabled(LogType.I)) {
            logI("Validate success")
        }
        return CheckCacheValidResult.VALID
    }

    internal fun recordLaunchParams() {
        // Keeps the bundle reference itself, so later changes to that same object also change the
        // comparison baseline.
        launchParams = miniApp.savedBundle
        if (isEnabled(LogType.D)) {
            logD("Record miniapp launch params: $launchParams")
        }
    }

    /**
     * 更新缓存超时时间，仅在计时器所在线程调用
     */
    fun updateTimeout(timeoutMillis: Long, force: Boolean) {
        // Throws IllegalStateException when called off the timer thread, so expireTime and the
        // posted task change only on that thread.
        check(Thread.currentThread() == timerHandler.looper.thread)
        this.timeoutMillis = timeoutMillis
        val oldExpireTime = expireTime
        // Uses the uptime clock because postAtTime schedules on that clock.
        val newExpireTime = SystemClock.uptimeMillis() + timeoutMillis
        // 强制更新，或新的过期时间早于原过期时间时重新计时
        if (timerActive && (force || (oldExpireTime > 0L && oldExpireTime > newExpireTime))) {
            expireTime = newExpireTime
            timerHandler.removeCallbacks(expireTask)
            timerHandler.postAtTime(expireTask, newExpireTime)
        }
    }

    /**
     * Drops keys listed in paramCompareExclude and returns a fresh map that the caller may mutate.
     */
    private fun Bundle.filterCompareParams(): MutableMap<String, Any?> {
        val includedMap = toMap()
        val finalMap = mutableMapOf<String, Any?>()
        for (key in includedMap.keys) {
            if (key in paramCompareExclude) continue
            finalMap[key] = includedMap[key]
        }
        return finalMap
    }

    private fun Bundle.toMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val keys = keySet()
        for (key in keys) {
            var value = get(key)
            if (value is Bundle) {
                // Converts recursively, so deep nesting is flattened into nested maps.
                value = value.toMap()
            }
            map[key] = value
        }
        return map
    }

    /**
     * Always releases cached pages and the timer, but unloads the app only when the manager no
     * longer holds it.
     */
    fun destroy(reason: String?) {
        if (isEnabled(LogType.I)) {
            logI("Destroy miniapp(${miniApp.miniAppId}, ${miniApp.panelId}) cache info, reason: $reason")
        }
        miniApp.isResumeRequired = false
        // Deletes every cached bean's render view before the list is cleared, because afterwards
        // the page IDs are gone.
        pageStack.pages.forEach { page ->
            page.pageBeans?.forEach { bean ->
                pageStack.miniApp.deleteRenderView(bean?.pageId)
            }
        }
        pageStack.pages.clear()
        timerHandler.removeCallbacks(expireTask)

        // 如果miniapp仍有实例存活，不进行杀死操作
        val allApps = GZLMiniAppManager.getInstance().miniApps
        // A live instance still uses the app, so appOnUnload is skipped.
        if (allApps.containsValue(miniApp)) return
        miniApp.appOnUnload()
    }

    fun getPageBundle(pageId: String): Bundle? {
        // Scans the containers from oldest to newest; within a container, the last bean with that
        // pageId wins.
        for (page in pageStack.pages) {
            val bundle = page.pageBeans?.lastOrNull { it?.pageId == pageId }?.bundle
            if (bundle != null) {
                if (pageStack.isEnabled(LogType.D)) {
                    pageStack.logD("Page bundle found for pageId=$pageId")
                }
                return bundle
            }
        }
        if (pageStack.isEnabled(LogType.W)) {
            pageStack.logW("Page bundle is null, pageId=$pageId")
        }
        return null
    }

    /**
     * 页面是否位于缓存栈的第一个容器中
     */
    fun isInFirstPage(pageId: String): Boolean {
        // An empty stack yields false.
        val firstPage = pageStack.pages.getOrNull(0)
        return firstPage?.pageBeans?.lastOrNull { it?.pageId == pageId } != null
    }

    fun navigateBack(activity: Activity?, pageId: String?) {
        // An explicit pageId takes priority; otherwise the ID comes from the activity, and a tab
        // activity uses its first tab page.
        val targetPageId = pageId ?: when (activity) {
            is GZLActivity -> activity.pageId
            is GZLTabActivity -> if (activity.pageIds.isNotEmpty()) activity.pageIds[0] else null
            else -> null
        }
        if (targetPageId.isNullOrEmpty()) {
            if (pageStack.isEnabled(LogType.W)) {
                pageStack.logW("Navigate back failed: pageId is empty")
            }
            return
        }
        if (pageStack.isEnabled(LogType.I)) {
            pageStack.logI("Navigate back pageId=$targetPageId")
        }
        val pages = pageStack.pages
        if (pages.isEmpty()) return
        val lastPage = pages.last()
        // Only the top container is searched, so a page lower in the stack leaves the stack
        // unchanged.
        val target = lastPage.pageBeans?.lastOrNull { it?.pageId == targetPageId }
        if (target != null) {
            if (pageStack.isEnabled(LogType.D)) {
                pageStack.logD("Remove page $targetPageId from stack")
            }
            // Removes the whole top container, including any other beans it holds.
            pages.remove(lastPage)
            // 延迟销毁被移除页面的渲染视图
            pageStack.mainHandler.postDelayed({
                pageStack.miniApp.deleteRenderView(targetPageId)
            }, 300L)
        }
    }

    /**
     * Marks Int return values restricted to these codes for lint; the annotation has source
     * retention only.
     */
    @IntDef(value = [
        CheckCacheValidResult.VALID,
        CheckCacheValidResult.INVALID_VIEW_RENDER,
        CheckCacheValidResult.INVALID_NOT_PRODUCT,
        CheckCacheValidResult.INVALID_DIFFERENT_PARAMS,
        CheckCacheValidResult.INVALID_DIFFERENT_PATH,
        CheckCacheValidResult.INVALID_OTHER,
    ])
    @Retention(AnnotationRetention.SOURCE)
    annotation class CheckCacheValidResult {
        companion object {
            /** 校验成功 */
            const val VALID = 0
            /** 视图未渲染或视图已释放 */
            const val INVALID_VIEW_RENDER = 1
            /** 非正式版 */
            const val INVALID_NOT_PRODUCT = 2
            /** 启动参数已经变化 */
            const val INVALID_DIFFERENT_PARAMS = 3
            /** 首页页面path已变化 */
            const val INVALID_DIFFERENT_PATH = 4
            /** 其它情况 */
            const val INVALID_OTHER = 5
        }
    }

    /**
     * Called from expireTask on timerHandler's thread.
     */
    fun interface ExpireListener {

        fun onCacheExpired(cachedMiniApp: CachedMiniApp)
    }

    fun getFromCache(context: Context) {
        if (pageStack.isEnabled(LogType.I)) {
            pageStack.logI(">>> Open miniapp from cache")
        }
        // Builds one intent per cached container in stack order, so the last one becomes the top
        // activity.
        val intentList: List<Intent> = pageStack.pages.map {
            val intent: Intent
            if (it.isTab()) {
                // Pad mode selects the HD tab activity.
                intent = if (GZLPadUtil.isNormalPadMode()) {
                    Intent(context, GZLTabHDActivity::class.java)
                } else {
                    Intent(context, GZLTabActivity::class.java)
                }
                it.tabBundle?.let { tabBundle ->
                    intent.putExtras(tabBundle)
                }
                intent.putExtra("pageAnim", AnimType.none.key)
                // Flags the activity as being opened from the cache rather than as a fresh launch.
                intent.putExtra("miniappCacheOpenTag", true)
            } else {
                val bundle = it.pageBeans?.firstOrNull()?.bundle
                // Defaults to full when the bundle has no pageType.
                val type = bundle?.getString("pageType", "full")
                intent = NavigatorSpecImp.createIntent(context, type)
                intent.putExtras(bundle!!)
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
            }
            intent
        }
        if (intentList.isEmpty()) {
            if (pageStack.isEnabled(LogType.E)) {
                pageStack.logE("Open miniapp from cache failed, page stack is empty")
            }
            return
        }
        val actIntent: Intent = intentList[intentList.size - 1] // 获取最后一个
        // Overrides the none animation on the top intent only, so just the visible page animates
        // the opening.
        actIntent.putExtra("pageAnim", AnimType.openMiniApp.key)
        // Launches the whole list as one back stack.
        context.startActivities(intentList.toTypedArray())
    }

    companion object {
        /** 比较启动参数时忽略的参数 */
        private val paramCompareExclude: Set<String> by lazy {
            emptySet<String>()
        }
    }
}
