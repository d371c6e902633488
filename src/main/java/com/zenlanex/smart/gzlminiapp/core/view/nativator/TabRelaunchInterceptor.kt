/*
 * Finishes a relaunch navigation request inside the interceptor chain and never hands it to a
 * later interceptor. When the mini app is on its first retry, it either broadcasts a
 * TabMiniAppRelaunchEvent and closes the app's page stack if the app is not preloaded, or fails
 * the callback. Otherwise it opens a tab activity with one page id per tab-bar entry, or a single
 * page activity marked as a relaunch, and then reports success to the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import android.app.Activity
import android.content.Intent
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class TabRelaunchInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val miniApp = chain.miniApp
        val navigatorInfo = chain.navigatorInfo

        // This retry branch returns early in both cases; the event path sends no success callback,
        // so any reply is left to whatever handles the event.
        if (miniApp != null && miniApp.retryCount == 1) {
            if (!miniApp.isPreloaded) {
                val path = navigatorInfo.path
                ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent().send(
                    TabMiniAppRelaunchModel(
                        navigatorInfo.appId,
                        path,
                        miniApp.allocateProductPageId("TabMiniAppRelaunchEvent"),
                        navigatorInfo.extra
                    )
                )
                // Existing pages for this app and path are finished only after the event is sent.
                MiniAppStackUtil.getInstance(navigatorInfo.appId, path).finishAllPages()
                return
            }
            val error = TUNIPluginError.MINIAPP_TAB_COMMON_CONTAINER_DID_NOT_RELAUNCH
            navigatorInfo.callback?.fail(
                PluginResult(
                    error.code,
                    error.msg
                )
            )
            return
        }

        // Past the retry branch the code requires a mini app with a current activity, which is
        // used to start the new activity.
        val curActivity: Activity = requireNotNull(miniApp!!.contextManager.currentActivity)
        val extra = navigatorInfo.extra
        val path = navigatorInfo.path
        val appId = navigatorInfo.appId
        if (NavigatorDelegate.isTabPage(miniApp, extra)) {
            // A non-null result reuses an existing start page id; null means page ids are
            // allocated fresh below.
            var startPageId = NavigatorDelegate.findTabPageId(appId.orEmpty(), path.orEmpty(), extra)
            val tabPageIdList = ArrayList<String>()
            val identical = NavigatorDelegate.getPagePath2(extra)//tab所在的path
            // On fresh allocation, the tab whose pagePath matches the tab path gets the start id
            // and every other tab gets its own allocated id; a null allocation becomes an empty
            // string.
            if (startPageId == null) {
                val newTabStartPageId: String = miniApp.allocateProductPageId(
                    "tab startPageId"
                ) ?: ""
                startPageId = newTabStartPageId
                for (data in miniApp.miniAppConfig?.tabBar?.list ?: emptyList()) {
                    if (data.pagePath == identical) {
                        tabPageIdList.add(newTabStartPageId)
                    } else {
                        val tabOtherPageId: String = miniApp.allocateProductPageId(
                            "tab otherPageId"
                        ) ?: ""
                        tabPageIdList.add(tabOtherPageId)
                    }
                }
            } else {
                // Other tabs take the page ids following the start page id
                var startPageIdInt = startPageId.toInt()
                for (data in miniApp.miniAppConfig?.tabBar?.list ?: emptyList()) {
                    if (data.pagePath == identical) {
                        tabPageIdList.add(startPageId)
                    } else {
                        // For example, start id "5" with tabs [A, B (current), C] gives ["6", "5",
                        // "7"], since only non-matching tabs advance the counter.
                        startPageIdInt = startPageIdInt + 1

                        tabPageIdList.add(String.format("%d", startPageIdInt))
                    }
                }
            }
            // The tab activity is started with closeOthers set, and tabPageIdList follows the
            // tab-bar order.
            NavigatorSpecImp.startTabActivity(
                curActivity,
                appId,
                path,
                startPageId,
                tabPageIdList,
                extra,
                closeOthers = true
            )
        } else {
            val startPageId = miniApp.allocateProductPageId("relaunch startPageId")
            val intent: Intent
            // In normal pad mode the HD activity is used; otherwise the phone activity is used.
            if (GZLPadUtil.isNormalPadMode()) {
                intent = Intent(curActivity, GZLHDActivity::class.java)
            } else {
                intent = Intent(curActivity, GZLActivity::class.java)
            }
            // These bundle flags mark the launch as a relaunch with its own animation and
            // "onReLaunch" router event, and ask it to close other pages.
            val bundle = NavigatorSpecImp.createBundle(appId, path, startPageId, extra)
            bundle.putString("pageAnim", AnimType.reLaunch.key)
            bundle.putString("closeOthers", "closeOthers")
            bundle.putBoolean("isReLaunch", true)
            bundle.putString("routerEventName", "onReLaunch")
            intent.putExtras(bundle)
            curActivity.startActivity(intent)
            // The page stack for this app and path is cleared after the new activity is started.
            MiniAppStackUtil.getInstance(appId, path).pageStack.clear()
        }

        // Both the tab path and the single-page path report success with code 0.
        navigatorInfo.callback?.success(PluginResult(0, null))
    }
}
