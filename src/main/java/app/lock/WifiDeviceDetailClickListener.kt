/*
 * Routes every button on the Wi-Fi lock detail screen through one listener class, using the action
 * code to pick the branch. Code 0 closes the screen and code 6 starts device deletion. Codes 1 to
 * 5 and every other code open the alarm record, door record, password list, dynamic password,
 * member list or voice settings screen, each passing the detail's deviceId under the "deviceId"
 * extra.
 */
package app.lock

import android.content.Intent
import android.view.View
import com.tuya.lock.demo.ble.activity.DeleteDeviceActivity
import com.tuya.lock.demo.wifi.activity.AlarmRecordListActivity
import com.tuya.lock.demo.wifi.activity.DoorRecordListActivity
import com.tuya.lock.demo.wifi.activity.GoogleVoiceSettingActivity
import com.tuya.lock.demo.wifi.activity.MemberListActivity
import com.tuya.lock.demo.wifi.activity.PasswordDynamicActivity
import com.tuya.lock.demo.wifi.activity.PasswordListActivity
import com.tuya.lock.demo.wifi.activity.WifiDeviceDetail

class WifiDeviceDetailClickListener(
    @JvmField val detail: WifiDeviceDetail,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // each action value belongs to one button of the device detail screen
        when (action) {
            0 -> detail.finish()
            // Each navigation branch builds an explicit Intent with the detail activity as context
            // and reads deviceId at tap time, so the current id is sent even if it changed after
            // the listener was created.
            1 -> {
                val deviceId = detail.deviceId
                val intent =
                    Intent(detail, AlarmRecordListActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                detail.startActivity(intent)
            }

            2 -> {
                val deviceId = detail.deviceId
                val intent =
                    Intent(detail, DoorRecordListActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                detail.startActivity(intent)
            }

            3 -> {
                val deviceId = detail.deviceId
                val intent = Intent(detail, PasswordListActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                detail.startActivity(intent)
            }

            4 -> {
                val deviceId = detail.deviceId
                val intent = Intent(detail, PasswordDynamicActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                detail.startActivity(intent)
            }

            5 -> {
                val deviceId = detail.deviceId
                val intent = Intent(detail, MemberListActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                detail.startActivity(intent)
            }

            // Deletion goes through DeleteDeviceActivity.start with the clicked view's context
            // rather than an Intent built here. v is force-unwrapped, so a null view would throw.
            6 -> DeleteDeviceActivity.start(v!!.context, detail.deviceId)
            else -> {
                // This branch catches every unlisted code, so any value outside 0 to 6, such as 7
                // or -1, opens the voice settings screen.
                val deviceId = detail.deviceId
                val intent = Intent(detail, GoogleVoiceSettingActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                detail.startActivity(intent)
            }
        }
    }
}
