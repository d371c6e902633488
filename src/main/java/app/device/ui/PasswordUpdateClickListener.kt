/*
 * A click listener bound to one fixed action: it either closes the password update screen or sends
 * the current password's name and id to the lock, with the result handled by a
 * CreatePasswordCallback tied to the same activity.
 */
package app.device.ui

import android.view.View
import com.tuya.lock.demo.zigbee.activity.CreatePasswordCallback
import com.tuya.lock.demo.zigbee.activity.PasswordUpdateActivity

// action 0 closes the screen, any other value saves the temporary password
class PasswordUpdateClickListener(
    private val activity: PasswordUpdateActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()

            else -> {
                // Requires zigBeeLockPassword and passwordData to be set before this click;
                // otherwise the !! assertions throw.
                activity.zigBeeLockPassword!!.updateTemporaryPassword(
                    activity.passwordData!!.name,
                    activity.passwordData!!.id,
                    CreatePasswordCallback(activity)
                )
            }
        }
    }
}
