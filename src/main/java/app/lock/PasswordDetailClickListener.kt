/*
 * Either closes the password detail screen or builds a temporary password request from the
 * activity's state and sends it to the lock. CreatePasswordCallback reports the outcome back to
 * the same activity.
 */
package app.lock

import android.view.View
import com.calverex.smart.optimus.lock.api.TempPasswordBuilder
import com.tuya.lock.demo.wifi.activity.CreatePasswordCallback
import com.tuya.lock.demo.wifi.activity.PasswordDetailActivity

class PasswordDetailClickListener(
    @JvmField val activity: PasswordDetailActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // action 0 closes the screen, any other value creates the temporary password
        when (action) {
            0 -> activity.finish()
            else -> {
                // The password text comes from activity.password, while the name and the effective
                // and invalid times come from tempPassword. tempPassword must be non-null here or
                // the tap throws.
                val builder = TempPasswordBuilder()
                builder.password(activity.password)
                builder.name(activity.tempPassword!!.name)
                builder.invalidTime(activity.tempPassword!!.invalidTime)
                builder.effectiveTime(activity.tempPassword!!.effectiveTime)
                activity.wifiLock!!.createTempPassword(builder, CreatePasswordCallback(activity))
            }
        }
    }
}
