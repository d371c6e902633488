/*
 * Click listener for the voice setting screen; the action is fixed at construction and chooses
 * between leaving and saving.
 */
package app.device.ui

import android.view.View
import com.tuya.lock.demo.zigbee.activity.SetVoicePasswordCallback
import com.tuya.lock.demo.zigbee.activity.VoiceSettingActivity

// action 0 closes the screen, any other value saves the voice unlock setting
class VoiceSettingClickListener(
    private val activity: VoiceSettingActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()

            else -> {
                // Sends voiceUnlockOpen and voicePassword in one call, so both must hold the
                // wanted values at click time; the result returns to SetVoicePasswordCallback.
                activity.zigBeeLockRemote!!.setRemoteVoiceUnlock(
                    activity.voiceUnlockOpen,
                    activity.voicePassword,
                    SetVoicePasswordCallback(activity)
                )
            }
        }
    }
}
