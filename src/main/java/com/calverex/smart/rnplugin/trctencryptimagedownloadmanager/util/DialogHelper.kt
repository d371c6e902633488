/*
 * Shows a dialog asking the user to enable storage access and, when the dialog reports button 1,
 * opens this app's page in system settings. Both steps need a current Activity from the React
 * context and do nothing without one.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.api.MicroContext
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.DialogUtil

class DialogHelper(private val reactContext: ReactApplicationContext) {
    fun openAppSetting(which: Int) {
        // Only which == 1 opens settings; every other button value is ignored.
        if (1 == which) {
            reactContext.currentActivity?.let { activity ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A "package:" URI built from the activity's package name makes the settings
                    // screen show this app's details.
                    data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(this)
                }
            }
        }
    }

    fun showPermissionDialog() {
        val string = MicroContext.getApplication().resources.getString(R.string.pps_open_storage)
        // The message template from resources is filled with the launcher app's name.
        val format =
            CommonUtil.formatString(string, MicroContext.getLauncherApplicationAgent().appName)
        reactContext.currentActivity?.let { activity ->
            DialogUtil.simpleSmartDialog(
                activity,
                format
            ) { _, which -> openAppSetting(which) }
        }

    }
}
