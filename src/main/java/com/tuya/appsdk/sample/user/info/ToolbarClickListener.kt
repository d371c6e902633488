/*
 * Dispatches clicks for ProfileUtilityActivity by an action code fixed at construction: refreshing
 * Wi-Fi info, opening a web page, sharing or copying the network diagnosis status text, and, for
 * any other code, closing the screen.
 */
package com.tuya.appsdk.sample.user.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.sytanix.R

class ToolbarClickListener(
    private val activity: ProfileUtilityActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.refreshWifiInfo()
            1 -> activity.tryLaunchUri(Uri.parse("https://beian.miit.gov.cn/"))
            2 -> activity.shareText(
                activity.getString(R.string.profile_settings_network_diagnosis),
                activity.statusText
            )

            3 -> {
                val title = activity.getString(R.string.profile_settings_network_diagnosis)
                val text = activity.statusText
                // The clip is labelled with the diagnosis title and holds statusText as read at
                // click time.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(title, text))
                Toast.makeText(
                    activity,
                    R.string.profile_settings_diagnosis_copied,
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> activity.finish()
        }
    }
}
