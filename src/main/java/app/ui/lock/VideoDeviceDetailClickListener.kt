/*
 * Routes clicks on the video lock detail screen by action. Actions 0, 1 and 3 open the log record
 * list, member list and voice setting screens with a deviceId extra. Action 2 opens device
 * deletion, and any other value finishes the detail activity.
 */
package app.ui.lock

import android.content.Intent
import android.view.View
import com.tuya.lock.demo.ble.activity.DeleteDeviceActivity
import com.tuya.lock.demo.video.activity.LogRecordListActivity
import com.tuya.lock.demo.video.activity.VideoDeviceDetail
import com.tuya.lock.demo.wifi.activity.GoogleVoiceSettingActivity
import com.tuya.lock.demo.wifi.activity.MemberListActivity

class VideoDeviceDetailClickListener(
    private val detail: VideoDeviceDetail,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val intent = Intent(detail, LogRecordListActivity::class.java)
                intent.putExtra("deviceId", detail.deviceId)
                detail.startActivity(intent)
            }
            1 -> {
                val intent = Intent(detail, MemberListActivity::class.java)
                intent.putExtra("deviceId", detail.deviceId)
                detail.startActivity(intent)
            }
            2 -> {
                // Deletion goes through the target's own start helper using the view's context,
                // instead of an Intent built here.
                DeleteDeviceActivity.start(v.context, detail.deviceId)
            }
            3 -> {
                val intent = Intent(detail, GoogleVoiceSettingActivity::class.java)
                intent.putExtra("deviceId", detail.deviceId)
                detail.startActivity(intent)
            }
            else -> {
                detail.finish()
            }
        }
    }
}
