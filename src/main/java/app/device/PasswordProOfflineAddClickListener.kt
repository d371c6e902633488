/*
 * Handles the pro offline password screen. Action 0 finishes the activity, and any other code
 * requests a pro offline password built from the activity's code, start time, end time and mode,
 * reporting to a callback tied to that activity; lock must be non-null.
 */
package app.device

import android.view.View
import com.tuya.lock.demo.ble.activity.PasswordProOfflineAddActivity
import com.tuya.lock.demo.ble.activity.PasswordProOfflineAddCallback

class PasswordProOfflineAddClickListener(val activity: PasswordProOfflineAddActivity,val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.lock!!.getProOfflinePassword(
                    activity.code, activity.startTime, activity.endTime, activity.mode,  PasswordProOfflineAddCallback(activity)
                )
            }
        }
    }

}
