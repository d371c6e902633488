/*
 * Opens one password screen per action code, choosing the pro or older activity family by the pro
 * flag and passing the device id along. Code 0 opens online passwords. Codes 1, 2 and any other
 * value all open an offline screen and differ only in the mode string: single, multiple or
 * clear_all.
 */
package app.device

import android.content.Intent
import android.view.View
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineListActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineListActivity
import com.tuya.lock.demo.ble.activity.PasswordProOfflineAddActivity
import com.tuya.lock.demo.ble.activity.PasswordProOnlineDetailActivity

class PasswordMainClickListener(val action:Int,val deviceId:String,val pro:Boolean) : View.OnClickListener {
    /**
     * Every branch reads the clicked view's context through v!!, so a null view throws.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The pro path starts the online detail screen with a null item and 0 as its last
                // argument. The older path builds its Intent by hand, with multiple as
                // password_type.
                if (pro) {
                    PasswordProOnlineDetailActivity.start(v!!.context, null, deviceId, 0)
                } else {
                    val context = v!!.context
                    val intent = Intent(context, PasswordOldOnlineListActivity::class.java)
                    intent.putExtra("deviceId", deviceId)
                    intent.putExtra("password_type", "multiple")
                    context?.startActivity(intent)
                }
            }
            1 -> {
                if (pro) {
                    PasswordProOfflineAddActivity.start(v!!.context, deviceId, "single")
                } else {
                    PasswordOldOfflineListActivity.start(v!!.context, deviceId, "single")
                }
            }
            2 -> {
                if (pro) {
                    PasswordProOfflineAddActivity.start(v!!.context, deviceId, "multiple")
                } else {
                    PasswordOldOfflineListActivity.start(v!!.context, deviceId, "multiple")
                }
            }
            else -> {
                if (pro) {
                    PasswordProOfflineAddActivity.start(v!!.context, deviceId, "clear_all")
                } else {
                    PasswordOldOfflineListActivity.start(v!!.context, deviceId, "clear_all")
                }
            }
        }
    }

}
