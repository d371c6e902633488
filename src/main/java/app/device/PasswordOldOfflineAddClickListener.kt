/*
 * Handles the older offline password screen. Action 0 finishes the activity, and any other code
 * asks the lock for an offline password from the activity's code, start time, end time and mode,
 * with the result going to a callback bound to the activity.
 */
package app.device

import android.view.View
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineAddActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineAddCallback

class PasswordOldOfflineAddClickListener(val activity: PasswordOldOfflineAddActivity,val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.lock!!.getOfflinePassword(
                    activity.code, activity.startTime, activity.endTime, activity.mode,  PasswordOldOfflineAddCallback(activity)
                )
            }
        }
    }
}
