/*
 * Runs once the mini app's service JS has loaded and starts the page's web view load. On a
 * functional page path it waits for the function logic JS through a WebViewLoadedListener before
 * loading. Other paths load the URL at once. It then records a prepare start time for the
 * fragment's app when the page id contains the mini app's page path.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class FragmentServiceLoadedListener(
    val fragment: GZLBaseFragment,
    val pageName: String
) : MiniApp.OnServiceLoadedListener {

    override fun loaded() {
        if (fragment.isEnabled(LogType.I)) {
            fragment.logI("Finish loading MiniApp js")
        }
        if (GZLFunctionalUtils.isFunctionalPath(pageName)) {
            if (fragment.isEnabled(LogType.I)) {
                fragment.logI("Waiting for FunctionApp js loading complete")
            }
            fragment.miniApp?.addFunctionLogicJSLoadedListener(WebViewLoadedListener(fragment).apply {
                // apply runs before the add call, so the fragment holds the listener before it is
                // registered.
                fragment.functionLogicJSLoadedListener = this
            })
        } else {
            if (fragment.isEnabled(LogType.I)) {
                fragment.logI("Webview start loading url after all js is loaded")
            }
            fragment.webViewPage?.loadUrlAfterServiceLoaded()
        }
        if (!TextUtils.isEmpty(fragment.miniApp?.pagePath)) {
            val pageId = fragment.pageViewModel.pageId
            if (pageId != null && pageId.contains(fragment.miniApp?.pagePath!!)) {
                MiniAppPerformanceDataUtil.sharedInstance.dataMap.put("${fragment.appId}_mini_app_prepare_start_time", System.currentTimeMillis())
            }
        }
    }
}
