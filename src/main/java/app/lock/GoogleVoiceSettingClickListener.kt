/*
 * Handles taps on the voice unlock setting screen. A tap either finishes the activity or sends the
 * activity's voiceUnlockEnabled flag and voicePassword to the lock, and a SetVoicePasswordCallback
 * bound to the same activity reports the result.
 */
package app.lock

import android.view.View
import com.tuya.lock.demo.wifi.activity.GoogleVoiceSettingActivity
import com.tuya.lock.demo.wifi.activity.SetVoicePasswordCallback

class GoogleVoiceSettingClickListener(
    @JvmField val activity: GoogleVoiceSettingActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * The values are read from the activity at tap time. wifiLock is force-unwrapped, so saving
     * before the activity has set it throws a NullPointerException.
     */
    override fun onClick(v: View?) {
        // action 0 closes the screen, any other value saves the voice unlock setting
        when (action) {
            0 -> activity.finish()
            else -> activity.wifiLock!!.setRemoteVoiceUnlock(
                activity.voiceUnlockEnabled,
                activity.voicePassword,
                SetVoicePasswordCallback(activity)
            )
        }
    }
}
