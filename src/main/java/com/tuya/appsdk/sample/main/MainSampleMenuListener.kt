/*
 * Handles toolbar menu clicks in one of two modes fixed at construction. Mode 0 opens profile
 * settings for its single item. Any other mode serves the store toolbar with refresh and
 * open-externally items. Unknown item ids return false, marking the click as not handled.
 */
package com.tuya.appsdk.sample.main

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.sytanix.R
import com.tuya.appsdk.sample.user.info.ProfileSettingsActivity

class MainSampleMenuListener(
    private val mode: Int,
    private val activity: MainSampleListActivity,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (mode) {
        0 -> if (item.itemId == R.id.actionProfileSettings) {
            activity.startActivity(Intent(activity, ProfileSettingsActivity::class.java))
            true
        } else {
            false
        }
        else -> when (item.itemId) {
            R.id.actionStoreRefresh -> {
                activity.storeError.visibility = View.GONE
                val webView = activity.requireStoreWebView()
                // A WebView that has loaded nothing has no URL, so refresh loads the store URL
                // instead of reloading.
                if (webView.url.isNullOrBlank()) {
                    activity.loadStorePage(activity.storeUrl)
                } else {
                    webView.reload()
                }
                true
            }
            R.id.actionStoreExternal -> {
                val target = activity.storeWebView?.url ?: activity.storeUrl
                activity.openExternal(Uri.parse(target))
                true
            }
            else -> false
        }
    }
}
