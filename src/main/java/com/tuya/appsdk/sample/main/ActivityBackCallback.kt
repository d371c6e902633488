/*
 * Back presses resolve in order: on the store tab, unless store back is disabled, the web view
 * goes back if it can; otherwise any non-home tab switches to home; on home the task moves to the
 * background rather than finishing.
 */
package com.tuya.appsdk.sample.main

import androidx.activity.OnBackPressedCallback
import com.tuya.appsdk.sample.main.MainSampleListActivity.MainTab

class ActivityBackCallback(
    private val activity: MainSampleListActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.currentTab == MainTab.STORE && !activity.storeBackDisabled) {
            activity.storeWebView?.let { webView ->
                if (webView.canGoBack()) {
                    webView.goBack()
                    return
                }
            }
        }
        if (activity.currentTab != MainTab.HOME) {
            activity.selectTab(MainTab.HOME)
            return
        }
        activity.moveTaskToBack(true)
    }
}
