/*
 * Routes mini-app page navigation requests: opening an app's first page, pushing a page, going
 * back, switching tabs and relaunching. navigateTo and reLaunch build an ordered list of
 * interceptors and hand it to a RealNavigatorChain starting at index 0. navigateBack and switchTab
 * do their checks and stack work inline, answering through the IChannelCallback with a
 * PluginResult whose code 0 means success. openMiniAppActivity either reattaches a cached app or,
 * once the loading animation allows, sends the decoded start url to switchTab or navigateTo with
 * isFirstIn set. navigateBack and findTabPageId share the per-app MiniAppStackUtil page stack and
 * the multi-end cache held by MiniAppCacheUtil.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.LoadFunctionAppInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.MiniAppCheckInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorInfo
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorUrlInTabInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageNotFoundInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageSizeTenInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RealNavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.TabRelaunchInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.UrlInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.net.URLDecoder

/**
 * Instances carry only the "NavigatorDelegate" log tag; every navigation entry point lives in the
 * companion and logs through the single shared instance.
 */
class NavigatorDelegate private constructor() : Loggable by Tag("NavigatorDelegate") {

    companion object {
        /**
         * Sole instance, since the constructor is private; the companion methods use it for their
         * isEnabled, logI and logW calls.
         */
        @JvmField
        val instance: NavigatorDelegate = NavigatorDelegate()

        /**
         * Percent-decodes url as UTF-8, so "%2Fpages%2Fa%3Fx%3D1" becomes "/pages/a?x=1" and a '+'
         * becomes a space. Any exception from decoding is logged and turns the result into an
         * empty string instead of propagating.
         */
        @JvmStatic
        fun decodeUrl(url: String?): String? {
            val urlDe = try {
                URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
                GZLLog.logError(" NavigatorDelegate.dealUrl ", e.toString(), null)
                ""
            }
            var de = urlDe

            if (de == null) {
                return de
            }

            // A url that starts with "/" has no leading whitespace, so the trim below only strips
            // trailing whitespace; decoded urls without the slash are returned untrimmed.
            if (de.startsWith("/")) {
                de = de.trim()
                return de
            }

            return de
        }

        /**
         * Pushes a page by running an interceptor chain over a NavigatorInfo built from the ids,
         * the url as given (not decoded here) and the callback. isFirstIn is asserted non-null
         * with !!, so callers must pass true or false or rely on the default false.
         */
        @JvmStatic
        fun navigateTo(
            miniAppId: String,
            extraId: String,
            url: String?,
            pageQuery: String,
            callback: IChannelCallback?,
            isFirstIn: Boolean? = false,
            animType: AnimType
        ) {
            if (instance.isEnabled(LogType.I)) instance.logI("navigateTo miniAppId=$miniAppId, extraId=$extraId, urlOrigin=$url, isFirstIn=$isFirstIn")

            val navigatorInfo = NavigatorInfo(miniAppId, extraId, url, callback)

            // The chain receives this list in insertion order, with NavigatorToInterceptor, which
            // takes the animation and pageQuery, added last.
            val interceptors = mutableListOf<INavigatorInterceptor>()
            interceptors.add(MiniAppCheckInterceptor())
            interceptors.add(PageSizeTenInterceptor())
            interceptors.add(
                LoadFunctionAppInterceptor(
                    GZLMiniAppGrayRule.shouldUseNewLauncher,
                    isFirstIn!!
                )
            )
            interceptors.add(PageNotFoundInterceptor())
            // Carries the error code and message used when the target url is a tab url, which
            // navigateTo may not open.
            interceptors.add(
                NavigatorUrlInTabInterceptor(
                    TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.msg
                )
            )
            interceptors.add(NavigatorToInterceptor(isFirstIn, animType, pageQuery))
            // When URL decoding is enabled, UrlInterceptor is inserted at index 0 rather than
            // appended, so it sits ahead of MiniAppCheckInterceptor and every other interceptor.
            if (GZLMiniAppReleaseRule.isDecodeUrlEnabled()){
                interceptors.add(0,UrlInterceptor())
            }
            RealNavigatorChain(interceptors, navigatorInfo, 0).proceed(navigatorInfo)
        }

        /**
         * Pops delta pages (default 1) from the local stack. When delta reaches past that stack
         * and the multi-end cache stack has more than one entry, it drops the whole local stack
         * and restores page ids from an earlier cache entry. If the throttle check fails, the call
         * returns without touching the callback.
         */
        @JvmStatic
        fun navigateBack(
            miniAppId: String?, extraId: String?, delta: Int?, callback: IChannelCallback
        ) {
            if (GZLMiniAppUtil.isThrottlePassed()) {
                val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

                if (miniApp == null) {
                    callback.fail(
                        PluginResult(
                            TUNIPluginError.MINIAPP_ID_ERROR.code,
                            TUNIPluginError.MINIAPP_ID_ERROR.msg
                        )
                    )
                    return
                }

                // The activity is captured before any page is popped or finished, so the
                // transition below applies to the activity that was on top when the call began.
                val activity = miniApp.contextManager.getCurrentActivity()
                val cacheManager = MiniAppCacheUtil.getCacheManager()
                val cacheApp: CachedMiniApp? = cacheManager.findCachedAppByIds(miniAppId, extraId)
                // 多端拿到的缓存pageStack
                val cacheStack = cacheApp?.pageStack

                val myStackUtil: MiniAppStackUtil = MiniAppStackUtil.getInstance(miniAppId, extraId)
                val bDelta = delta ?: 1
                // set when restoring the page ids from the multi-end cache fails
                var cacheRestoreFailed = false
                // returnStackSize is what the mini app is told; any value of 0 or below, including
                // the -1 from a failed cache restore, makes the call fail.
                val returnStackSize = if (cacheStack != null){
                    if (cacheStack.pages.size > 1) {
                        // A delta smaller than the local stack is handled locally, and any pending
                        // cache id list is cleared.
                        val cacheLastApp = if (bDelta < myStackUtil.pageStack.size) {
                            //没超过回退到 栈底
                            val pageSize = myStackUtil.popPages(bDelta)
                            MiniAppCacheUtil.cacheList = null
                            pageSize
                        } else {
                            // cacheIndex counts back from the second-to-last cache entry by how
                            // far delta overshoots the local stack. With 3 cache entries, 2 local
                            // pages and delta 2 it is 3-1-0-1 = 1; delta 3 gives 0; delta 5 gives
                            // -2, which is clamped to 0.
                            val realPageSize = myStackUtil.pageStack.size
                            var cacheIndex = cacheStack.pages.size - 1 - (bDelta - realPageSize) - 1
                            if (cacheIndex < 0) {
                                cacheIndex = 0
                            }
                            try {
                                //注意多端小程序的栈 从 多端底开始回退
                                val miniAppPageStack = cacheStack.pages.getOrNull(cacheIndex)
                                // The chosen cache entry's page ids, in pageBeans order, become
                                // MiniAppCacheUtil.cacheList. A null bean contributes a null id,
                                // and an index with no entry leaves cacheList null.
                                MiniAppCacheUtil.cacheList = miniAppPageStack?.pageBeans?.mapTo(ArrayList<Any?>()) { miniPageBean ->
                                    miniPageBean?.pageId
                                }
                            } catch (e: Exception) {
                                GZLLog.logWarn("navigateBack", e.toString())
                                cacheRestoreFailed = true
                            }
                            if (cacheRestoreFailed) {
                                -1
                            } else {
                                // Only after the cache ids are captured is every local page's
                                // activity finished and the stack emptied. The count of discarded
                                // local pages is returned, so an empty local stack yields 0 and a
                                // failure.
                                myStackUtil.pageStack.forEach { page ->
                                    page?.activity?.finish()
                                }
                                myStackUtil.pageStack.clear()
                                realPageSize
                            }
                        }
                        cacheLastApp
                    } else {
                        // 多端栈长度 ==1 时
                        val pageSize = myStackUtil.popPages(bDelta)
                        MiniAppCacheUtil.cacheList = null
                        pageSize
                    }
                } else {
                    val pageSize = myStackUtil.popPages(bDelta)
                    MiniAppCacheUtil.cacheList = null
                    pageSize
                }

                // The cached app is looked up again and its stack overwritten with the local one,
                // keeping the multi-end session in step with what was just popped. After a failed
                // restore the cache is left as it was.
                if (!cacheRestoreFailed) {
                    //更新确保多端session 一致
                    val cacheLastApp = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(miniAppId, extraId)
                    cacheLastApp?.pageStack?.updateStack(myStackUtil.pageStack)
                }

                // The slide-out animation is set after the pages are popped or finished, so it
                // applies to the back transition.
                activity?.overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)

                if (returnStackSize <= 0) {
                    callback.fail(
                        PluginResult(
                            TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.code,
                            TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.msg,
                        )
                    )
                } else {
                    // The mini app receives returnStackSize only on success, before the callback
                    // reports code 0.
                    miniApp.onNavigateBack(returnStackSize)
                    callback.success(PluginResult(0, null))
                }
            }
        }

        /**
         * Switches to a tab page after decoding the url. It fails through the callback if the app
         * is unknown, the path is not a configured page, the app has no tab list, or no tab's
         * pagePath equals the url's path. Every path past those checks reports success, including
         * when there is no current activity to start the tab activity from.
         */
        @JvmStatic
        fun switchTab(miniAppId: String, extraId: String, url: String?, callback: IChannelCallback?, isFirstIn: Boolean? = false, animType: AnimType) {

            val urlDecode = decodeUrl(url)
            val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            if (miniApp == null){
                callback?.fail(PluginResult(TUNIPluginError.MINIAPP_ID_ERROR.code,
                    TUNIPluginError.MINIAPP_ID_ERROR.msg))
                return
            }
            val currentMiniApp = miniApp
            // With isFirstIn true, isPageFound also reports the missing page to the mini app
            // before this returns the not-found error.
            if (!isPageFound(currentMiniApp, getPagePath2(urlDecode), getQuery(urlDecode), isFirstIn)) {
                callback?.fail(PluginResult(TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.msg))
                return
            }

            // 校验是否配置了多tab
            if (currentMiniApp.getMiniAppConfig().tabBar.list == null || currentMiniApp.getMiniAppConfig().tabBar.list.size == 0) {
                callback?.fail(PluginResult(TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.code,
                    TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.msg))
                return
            }

            // 匹配要切换到的tab
            if (currentMiniApp.getMiniAppConfig().tabBar.list.firstOrNull { getPagePath2(urlDecode) == it.pagePath } == null) {
                callback?.fail(PluginResult(TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.code,
                    TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.msg))
                return
            }

            val currentActivity = currentMiniApp.contextManager.getCurrentActivity()
            val currentTabPath = getPagePath2(urlDecode)
            // An existing tab activity in the local stack supplies the page id. Otherwise one id
            // is allocated per configured tab in tab order, and the target tab reuses startPageId:
            // for tabs [a, b, c] targeting b, with startPageId as id1, the list is [id2, id1,
            // id3]. When an id is found, pageIdList stays empty.
            var startPageId = findTabPageId(miniAppId, extraId, urlDecode)
            val pageIdList = ArrayList<String>()
            if (startPageId == null) {
                startPageId = currentMiniApp.allocateProductPageId("switchTab startPageId")
                currentMiniApp.miniAppConfig?.tabBar?.list?.forEach {
                    if (it.pagePath == currentTabPath) {
                        pageIdList.add(startPageId)
                    } else {
                        pageIdList.add(currentMiniApp.allocateProductPageId("switchTab otherPageId"))
                    }
                }
            }
            if (currentActivity != null) {
                NavigatorSpecImp.startTabActivity(currentActivity, miniAppId, extraId, startPageId, pageIdList, urlDecode, animType, closeOthers = false)
            }

            // Index of the first tab whose pagePath matches, falling back to 0; for tabs [a, b, c]
            // and url "b?x=1" it is 1.
            val switchTabIndex = currentMiniApp.getMiniAppConfig().tabBar.list.firstOrNull { currentTabPath == it.pagePath }?.let { currentMiniApp.getMiniAppConfig().tabBar.list.indexOf(it) } ?: 0
            // onSwitchTab is skipped on first entry and when the current activity is a tab
            // activity already showing that index. Otherwise it runs only when miniAppInfo reports
            // isSubPackage false, so a null miniAppInfo also skips it.
            if ((isFirstIn == true) || ((currentActivity is GZLTabActivity) && (currentActivity.binding.viewPager.currentItem == switchTabIndex))) {

            } else {
                if (currentMiniApp.miniAppInfo?.isSubPackage == false) {
                    currentMiniApp.onSwitchTab(startPageId, urlDecode)
                }
            }
            callback?.success(PluginResult(0, null))
        }

        /**
         * Relaunches through a shorter chain than navigateTo: app check, page-not-found and
         * TabRelaunchInterceptor, with UrlInterceptor again placed first when URL decoding is
         * enabled.
         */
        @JvmStatic
        fun reLaunch(miniAppId: String, extraId: String, url: String?, callback: IChannelCallback?) {

            val navigatorInfo = NavigatorInfo(miniAppId, extraId, url, callback)

            val interceptors = mutableListOf<INavigatorInterceptor>()
            interceptors.add(MiniAppCheckInterceptor())
            interceptors.add(PageNotFoundInterceptor())
            interceptors.add(TabRelaunchInterceptor())
            if (GZLMiniAppReleaseRule.isDecodeUrlEnabled()){
                interceptors.add(0,UrlInterceptor())
            }
            RealNavigatorChain(interceptors, navigatorInfo, 0).proceed(navigatorInfo)
        }

        /**
         * Starts an app's first page and returns true only when a cached copy with an active timer
         * is reattached. Every other path, including a null url or an unknown app, returns false.
         * cacheReady is reset before any of those checks.
         */
        @JvmStatic
        fun openMiniAppActivity(miniAppId: String, extraId: String, url: String?): Boolean {
            if (instance.isEnabled(LogType.I)) instance.logI(">>> Open miniapp Activity: miniAppId=$miniAppId, extraId=$extraId, urlOrigin=$url")

            //多端首次打开
            MiniAppCacheUtil.cacheReady = false

            if (url != null) {
                val urlDecode = decodeUrl(url)
                val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
                if (miniApp != null) {
                    val context = miniApp.contextManager

                    // Check cache before starting up
                    val cachedApp = MiniAppCacheUtil.getCacheManager().findCachedApp(miniApp)
                    // A cached app whose timer is not active is only logged, and the launch then
                    // continues as a fresh start below.
                    if (cachedApp != null) {
                        if (cachedApp.timerActive) {
                            if (instance.isEnabled(LogType.I)) instance.logI(">>> Launch miniapp Activity from cache")
                            cachedApp.recordLaunchParams()
                            context.getCurrentActivity()?.let {
                                cachedApp.getFromCache(it)
                            }
                            MiniAppCacheUtil.getCacheManager().attachFromCache(cachedApp)
                            return true
                        } else {
                            if (instance.isEnabled(LogType.W)) instance.logW("Can't openMiniAppActivity: ${cachedApp.miniApp.miniAppId} is already attached")
                        }
                    }

                    // Missing extras count as no pre-loading shown.
                    val hasPreLoadingShown = context.getExtraBundle()?.getBoolean("has_pre_loading_showed",
                        false) == true

                    // Picks the reLaunch animation when any loading animation has already finished
                    // or been shown, else the openMiniApp one. It then sends tab urls to switchTab
                    // and others to navigateTo with pageQuery "full", both with isFirstIn true and
                    // no callback.
                    val onLoadingAnimFinished: (Boolean) -> Unit = { loadingAnimFinished ->
                        GZLLog.logInfo("GZLLoading", "whenLoadingPageAnimFinished ${loadingAnimFinished}")
                        // 如果 目前动画没有还 loading 动画  走启动 动画
                        val animType = if (loadingAnimFinished || hasPreLoadingShown
                            || GZLLoadingUtil.instance.loadingShown.get()
                            ) {
                            GZLLog.logInfo("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == relaunch")
                            AnimType.reLaunch
                        } else {
                            GZLLog.logInfo("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == openMiniApp")
                            AnimType.openMiniApp
                        }
                        val isTab = isTabPage(miniApp, urlDecode)
                        if (instance.isEnabled(LogType.I)) instance.logI(">>> Launch miniapp Activity isTab=$isTab")
                        if (isTab) {
                            switchTab(miniAppId, extraId, urlDecode, null, isFirstIn = true, animType)
                        } else {
                            NavigatorDelegate.navigateTo(miniAppId, extraId, urlDecode, "full", null, isFirstIn = true,animType)
                        }
                    }

                    val loadingUtil = GZLLoadingUtil.instance
                    //没检测到的话 强制回调loadingFinished 方法
                    if (loadingUtil.timeoutTask == null) {
                        loadingUtil.cancelPendingCheck()
                        onLoadingAnimFinished(loadingUtil.loadingShown.get())
                        return false
                    }
                    // wait until the loading animation has finished
                    loadingUtil.pendingList.add(onLoadingAnimFinished)
                }
            }
            return false
        }

        /**
         * Compares each tab's pagePath with the url's path part as given, without decoding; a null
         * app, config or tab list yields false.
         */
        @JvmStatic
        fun isTabPage(miniApp: MiniApp?, url: String?): Boolean {
            if (miniApp == null) {
                return false
            }
            miniApp.miniAppConfig?.tabBar?.list?.forEach { tab ->
                if (tab.pagePath == getPagePath2(url)) {
                    return true
                }
            }
            return false
        }

        /**
         * True only when pagePath and miniApp are both non-null and the normalized path is a key
         * of the config's pages. On a miss during first entry it logs the known page keys and
         * calls onPageNotFound with the unnormalized path and the query.
         */
        @JvmStatic
        fun isPageFound(miniApp: MiniApp?, pagePath: String?, query: String?, isFirstIn: Boolean?): Boolean {
            if (pagePath != null && miniApp != null) {
                if (miniApp.getMiniAppConfig().pages.containsKey(GZLMiniAppUtil.normalizePagePath(pagePath))) {
                    return true
                } else {
                    if (isFirstIn == true) {
                        GZLLog.logWarn("NavigatorDelegate", "NavigatorDelegate.isPageFound false pages=" + miniApp.getMiniAppConfig().pages.keys.joinToString())
                        miniApp.onPageNotFound(pagePath, query, true)
                    }
                }
            }
            return false
        }

        /**
         * Returns the part before the first '?', trimming first only for urls starting with "/".
         * So "/pages/a?x=1" gives "/pages/a" with the slash kept, and "pages/a?x=1?y" gives
         * "pages/a".
         */
        @JvmStatic
        fun getPagePath2(url: String?): String? {
            if(url == null){
                return null
            }

            if(url.startsWith("/")){
                return url.trim().split("?")[0]
            }

            if(url.contains("?")){
                return url.split("?")[0]
            }else{
                return url
            }
        }

        /**
         * Returns only the text between the first and second '?', so "a?b?c" gives "b". Kotlin's
         * split keeps trailing empty parts, so "a?" gives "" while "a" gives null.
         */
        @JvmStatic
        fun getQuery(url: String?): String? {
            if (url == null) {
                return null
            } else {
                val result = url.split("?")
                if (result.size < 2) {
                    return null
                } else {
                    return result[1]
                }
            }
        }

        /**
         * Looks up the url's tab page id in an existing tab activity. The stack path searched for
         * is the app id, "/home_tab/" and the tab path list's toString, e.g.
         * "m1/home_tab/[pages/a, pages/b]", and the first stack page with it must host a
         * GZLTabActivity. Returns null when the app is unknown, url is null or no such activity
         * exists, which makes switchTab allocate new ids.
         */
        @JvmStatic
        fun findTabPageId(miniAppId: String, extraId: String, url: String?): String? {
            val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: return null

            var tabPagePath = "$miniAppId/home_tab/${miniApp.miniAppConfig?.tabBar?.list?.map { it.pagePath } ?: emptyList<String>()}"
            var pageId: String? = null
            if (url != null) {
                //处理多端缓存页面回退
                val myStackUtil: MiniAppStackUtil = MiniAppStackUtil.getInstance(miniAppId, extraId)
                val stackPage = myStackUtil.pageStack.firstOrNull { it?.path == tabPagePath }
                val tabView = stackPage?.activity
                if (tabView is GZLTabActivity) {
                    // The position of the url's path in tabPaths selects the entry of pageIds at
                    // the same position, so both lists are read as sharing tab order.
                    val i = tabView.tabPaths.indexOf(getPagePath2(url))
                    pageId = tabView.pageIds.get(i)
                }
            }
            return pageId
        }
    }
}
