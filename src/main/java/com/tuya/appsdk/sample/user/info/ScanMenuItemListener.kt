/*
 * Handles toolbar menu taps on the settings screen and reacts only to the scan item. It calls
 * initializeIfConsented, syncs the current home when one is selected, then opens ScanManager's
 * scanner. Any exception along that path is caught and shown as a scan-unavailable dialog instead.
 */
package com.tuya.appsdk.sample.user.info

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.activator.scan.qrcode.ScanManager
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.resource.HomeModel

/**
 * Opens the device scanner from the toolbar scan action of [ProfileSettingsActivity].
 */
class ScanMenuItemListener(val activity: ProfileSettingsActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false for other items leaves them unhandled here.
        if (item.itemId != R.id.actionSettingsScan) return false
        val started = runCatching {
            val sdkApplication = activity.application as BaseApplication
            sdkApplication.initializeIfConsented()
            val selectedHome = HomeModel.getCurrentHome(activity)
            if (selectedHome > 0L) {
                // A home id of zero or below skips the sync, and a false sync result throws via
                // check and ends in the dialog.
                check(sdkApplication.syncCurrentHome(selectedHome, null))
            }
            ScanManager.openScan(activity)
        }.isSuccess
        if (!started) {
            MaterialAlertDialogBuilder(activity, 0)
                .setTitle(R.string.profile_settings_scan_unavailable_title)
                .setMessage(R.string.profile_settings_scan_unavailable_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        // The scan item counts as handled even when the scanner failed to open, since the dialog
        // has already informed the user.
        return true
    }
}
