/*
 * Replaces the current page with the target route. When retryCount is 1 and the current activity
 * is not a GZLBaseActivityZero, a non-preloaded app posts a TabMiniAppRedirectToEvent and finishes
 * all its pages. In that same case a preloaded app fails with
 * MINIAPP_TAB_COMMON_CONTAINER_DID_NOT_REDIRECT. Otherwise the current activity leaves the stack,
 * a new activity starts with the reLaunch animation, and the old one finishes. The chain is never
 * continued.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class RedirectToInterceptor() : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val info = chain.navigatorInfo
        val miniApp = chain.miniApp
        if (miniApp != null && miniApp.retryCount == 1 && miniApp.contextManager?.currentActivity !is GZLBaseActivityZero) {
            if (!miniApp.isPreloaded) {
                val pagePath = info.path
                // The event carries a newly allocated page id and the route's extra for the
                // listener that opens the page.
                ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java)
                    .onEvent()
                    .send(
                        TabMiniAppRedirectToModel(
                            info.appId,
                            info.path,
                            miniApp.allocateProductPageId("TabMiniAppRedirectToEvent"),
                            info.extra
                        )
                    )
                MiniAppStackUtil.getInstance(info.appId, pagePath).finishAllPages()
            } else {
                info.callback?.fail(
                    PluginResult(
                        TUNIPluginError.MINIAPP_TAB_COMMON_CONTAINER_DID_NOT_REDIRECT.getCode(),
                        TUNIPluginError.MINIAPP_TAB_COMMON_CONTAINER_DID_NOT_REDIRECT.getMsg()
                    )
                )
            }
        } else {
            var activity = miniApp!!.contextManager?.currentActivity!!
            val productPageId = miniApp.allocateProductPageId("redirectTo")
            val appId = info.appId
            val path = info.path
            val id = productPageId
            val extra = info.extra
            // The new page inherits the current page's display mode, so a half page redirects to a
            // half page; a missing mode or a non-GZLActivity gives "full".
            val pageType = if ((activity is GZLActivity)) (activity as GZLActivity).displayMode ?: "full" else "full"
            // Removing the page first keeps the replaced page out of stack-based checks such as
            // the ten-page limit.
            MiniAppStackUtil.getInstance(appId, path).removePage(activity)
            val curMiniApp = MiniAppCacheUtil.getCacheManager().findCachedAppByIds(appId, path)
            if (curMiniApp != null) {
                // Lets the cached mini app run its back handling for the page being replaced.
                curMiniApp.navigateBack(activity, null)
            }
            val intent = NavigatorSpecImp.createIntent(activity, pageType)
            val targetIntent = NavigatorSpecImp.createBundle(appId, path, id, extra)
            targetIntent.putString("pageAnim", AnimType.reLaunch.key)
            targetIntent.putString("pageType", pageType)
            targetIntent.putString("routerEventName", "onRedirectTo")
            intent.putExtras(targetIntent)
            activity.startActivity(intent)
            // The old activity finishes only after startActivity has been called from it.
            activity.finish()
            info.callback?.success(PluginResult(0, null))
        }
    }
}
