/*
 * Saves an online password from the older password detail screen. Action 0 closes the screen; any
 * other code copies the chosen times into the activity's schedule, builds a PasswordRequest and
 * sends it to the lock. Mode 0 creates a new custom password, and any other mode updates the
 * existing one identified by its id and sn.
 */
package app.device

import android.view.View
import com.calverex.smart.sdk.optimus.lock.bean.ble.PasswordRequest
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineCreateCallback1
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineCreateCallback2
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineDetailActivity

class PasswordOldOnlineDetailClickListener(
    val activity: PasswordOldOnlineDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val schedule = activity.schedule
                // Times are stored as minutes since midnight, so 8:30 gives 8*60+30 = 510. The
                // working-day string returned by LockUtil is parsed as hexadecimal. An all-day
                // schedule sets both times to zero and keeps its working days.
                if (!schedule.allDay) {
                    schedule.effectiveTime = activity.startHour * 60 + activity.startMinute
                    schedule.invalidTime = activity.endHour * 60 + activity.endMinute
                    schedule.workingDay = LockUtil.convertWorkingDay(schedule.dayOfWeeks).toInt(16)
                } else {
                    schedule.effectiveTime = 0
                    schedule.invalidTime = 0
                }
                val request: PasswordRequest = PasswordRequest()
                request.setPassword(activity.password)
                // The name, validity times and later the id all come from info!!, so info must be
                // non-null on every save path, not only for updates.
                request.setName(activity.info!!.name)
                request.setSchedule(activity.schedule)
                request.setEffectiveTime(activity.info!!.effectiveTime)
                request.setInvalidTime(activity.info!!.invalidTime)
                request.setAvailTime(activity.availTime)
                if (activity.mode == 1) {
                    request.setId(activity.info!!.passwordId.toString())
                }
                // Only mode 0 creates a password. Every other mode updates one, and for that the
                // id and sn must be set on the request before the call.
                if (activity.mode == 0) {
                    activity.lock!!.getCustomOnlinePassword(
                        request,  PasswordOldOnlineCreateCallback1(activity)
                    )
                } else {
                    request.setId(activity.info!!.passwordId.toString())
                    request.setSn(activity.info!!.sn)
                    activity.lock!!.updateOnlinePassword(
                        request,  PasswordOldOnlineCreateCallback2(activity)
                    )
                }
            }
        }
    }
}
