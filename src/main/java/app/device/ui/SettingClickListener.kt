/*
 * Handles clicks on the settings screen, with the action fixed when the listener is built: 0
 * closes the screen, 1 and 2 open the lock or voice settings screen for the same device, and any
 * other value shows the remote permission popup.
 */
package app.device.ui

import android.content.Intent
import android.view.View
import com.tuya.lock.demo.zigbee.activity.LockSettingActivity
import com.tuya.lock.demo.zigbee.activity.SettingActivity
import com.tuya.lock.demo.zigbee.activity.VoiceSettingActivity

class SettingClickListener(
    private val activity: SettingActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()

            1 -> {
                activity.startActivity(
                    Intent(
                        activity, LockSettingActivity::class.java
                    ).apply {
                        // Both branches pass the device id under the same "deviceId" key, so the
                        // receiving screens need that key to know which device to load.
                        putExtra(
                            "deviceId",
                            activity.deviceId
                        )
                    }
                )
            }

            2 -> {
                activity.startActivity(
                    Intent(
                        activity, VoiceSettingActivity::class.java
                    ).apply {
                        putExtra(
                            "deviceId",
                            activity.deviceId
                        )
                    }
                )
            }

            else -> {
                // If permissionPopupWindow is still null, the ?. makes this click do nothing
                // instead of throwing.
                activity.permissionPopupWindow?.show()
            }
        }
    }
}
