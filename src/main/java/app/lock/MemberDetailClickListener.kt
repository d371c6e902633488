/*
 * Turns a tap on the member detail screen into either closing it or one of three lock user
 * requests. The activity's mode and isFamilyUser flag pick the request, all data comes from the
 * activity's fields at tap time, and each request reports back through a callback that holds that
 * activity.
 */
package app.lock

import android.view.View
import com.tuya.lock.demo.wifi.activity.AddLockUserCallback
import com.tuya.lock.demo.wifi.activity.MemberDetailActivity
import com.tuya.lock.demo.wifi.activity.UpdateFamilyUserCallback
import com.tuya.lock.demo.wifi.activity.UpdateLockUserCallback

class MemberDetailClickListener(
    @JvmField val activity: MemberDetailActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // action 0 closes the screen, any other value saves the member
        when (action) {
            0 -> activity.finish()
            else -> {
                val mode = activity.mode
                // All three save paths send this same unlock list, so any edits must already be in
                // unlockList when the button is tapped.
                val lockUsers = activity.unlockList
                // mode 0 adds a new user, any other mode updates the existing one
                if (mode == 0) {
                    // Adding sends only the user's name with a null second argument, while the
                    // update calls name the user by userId. lockUser must be non-null on every
                    // save path.
                    activity.wifiLock!!.addLockUser(
                        activity.lockUser!!.userName,
                        null,
                        lockUsers,
                        AddLockUserCallback(activity)
                    )
                } else {
                    // For family users only the unlock methods are sent and the name is not
                    // passed.
                    if (activity.isFamilyUser) {
                        activity.wifiLock!!.updateFamilyUserUnlockMode(
                            activity.lockUser!!.userId,
                            lockUsers,
                            UpdateFamilyUserCallback(activity)
                        )
                    } else {
                        // A regular user update sends both id and name, so a renamed lockUser is
                        // saved together with its unlock list.
                        activity.wifiLock!!.updateLockUser(
                            activity.lockUser!!.userId,
                            activity.lockUser!!.userName,
                            null,
                            lockUsers,
                            UpdateLockUserCallback(activity)
                        )
                    }
                }
            }
        }
    }
}
