/*
 * Applies one boolean state, chosen at construction, to the settings screen. For action 0 only a
 * status text changes. The remote unlock branch also updates its text, stores the flag on the
 * activity and shows or hides the voice settings rows. When enabled, it also starts up to two lock
 * queries whose results come back through callbacks on the same activity.
 */
package app.device.ui

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.sytanix.R
import com.tuya.lock.demo.zigbee.activity.FetchRemoteVoiceUnlockCallback
import com.tuya.lock.demo.zigbee.activity.RemoteUnlockPermissionCallback
import com.tuya.lock.demo.zigbee.activity.SettingActivity

// action 0 shows the voice unlock state, any other value the remote unlock state
class VoiceUnlockUiUpdater(
    private val enabled: Boolean,
    private val activity: SettingActivity,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (enabled) {
                    activity.voiceUnlockStateText!!.text =
                        activity.getString(R.string.set_voice_password_open)
                } else {
                    activity.voiceUnlockStateText!!.text =
                        activity.getString(R.string.set_voice_password_close)
                }
            }

            else -> {
                if (enabled) {
                    // Both status texts reuse the set_voice_password open and close strings.
                    activity.remoteUnlockStateText!!.text =
                        activity.getString(R.string.set_voice_password_open)

                    // Only when enabled: asks the lock for the remote unlock permission, with the
                    // answer delivered to RemoteUnlockPermissionCallback.
                    activity.zigBeeLockRemote!!.getRemoteUnlockPermissionValue(
                        RemoteUnlockPermissionCallback(activity)
                    )

                    // The voice unlock fetch runs only if convertCode2Id returns a non-empty id
                    // for "unlock_voice_remote"; a null or empty result logs an error and skips
                    // it.
                    if (TextUtils.isEmpty(
                            activity.zigBeeLockRemote!!.convertCode2Id(
                                "unlock_voice_remote"
                            )
                        )
                    ) {
                        Log.e(
                            "lock_demo_log",
                            "fetchRemoteVoiceUnlock UNLOCK_VOICE_REMOTE is not"
                        )
                    } else {
                        activity.zigBeeLockRemote!!.fetchRemoteVoiceUnlock(
                            FetchRemoteVoiceUnlockCallback(activity)
                        )
                    }
                } else {
                    activity.remoteUnlockStateText!!.text =
                        activity.getString(R.string.set_voice_password_close)
                }

                // Stored on the activity on every remote branch call, whether enabled or not.
                activity.setRemoteUnlockEnabled(enabled)
                if (enabled) {
                    // The voice settings row and its divider line are shown or hidden together,
                    // following the same enabled flag.
                    activity.findViewById<View>(R.id.voice_settings).visibility =
                        View.VISIBLE
                    activity.findViewById<View>(R.id.voice_settings_line).visibility =
                        View.VISIBLE
                } else {
                    activity.findViewById<View>(R.id.voice_settings).visibility =
                        View.GONE
                    activity.findViewById<View>(R.id.voice_settings_line).visibility =
                        View.GONE
                }
            }
        }
    }
}
