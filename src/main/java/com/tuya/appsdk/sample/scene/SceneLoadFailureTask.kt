/*
 * Runnable for a failed scene load. It stops both progress indicators, refreshes the UI and shows
 * the error message.
 */
package com.tuya.appsdk.sample.scene

import android.view.View
import com.sytanix.R

internal class SceneLoadFailureTask (private val activity: SceneManagementActivity) : Runnable {

    override fun run() {
        activity.refreshLayout.isRefreshing = false
        activity.loadingView.visibility = View.GONE
        // True only before the first successful load; SceneUiUpdater sets refreshing to true
        // afterwards.
        activity.loadFailed = !activity.refreshing
        activity.refreshUi()
        activity.showSnackbar(R.string.scene_load_failed)
    }
}
