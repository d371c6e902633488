/*
 * Handles a tap on a sharing action. Action id 0 closes the options activity, and any other id
 * opens DeviceShareMembersActivity with the home id, device id and device name as extras.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Intent
import android.view.View

private const val EXTRA_HOME_ID = "home_id"
private const val EXTRA_DEVICE_ID = "device_id"
private const val EXTRA_DEVICE_NAME = "device_name"

class DeviceShareActionClickListener(
    private val activity: DeviceShareOptionsActivity,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.finish()
            else -> activity.startActivity(
                Intent(activity, DeviceShareMembersActivity::class.java)
                    .putExtra(EXTRA_HOME_ID, activity.homeId)
                    .putExtra(EXTRA_DEVICE_ID, activity.deviceId)
                    .putExtra(EXTRA_DEVICE_NAME, activity.deviceName),
            )
        }
    }
}
