/*
 * Handles clicks on the unlock-mode list screen: action 0 closes it, and any other code opens a
 * screen showing the device data serialized to JSON with fastjson.
 */
package app.device

import android.view.View
import com.alibaba.fastjson.JSON
import com.tuya.lock.demo.ble.activity.OpModeListActivity
import com.tuya.lock.demo.ble.activity.ShowCodeActivity

class OpModeListClickListener(val activity: OpModeListActivity,val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                ShowCodeActivity.start(v!!.context, JSON.toJSONString(activity.deviceData))
            }
        }
    }
}
