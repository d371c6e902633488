/*
 * Runs the UI step that follows an asynchronous request, with requestId choosing between two
 * screens, and casts activity and payload to the types that branch expects. Request 0 expects a
 * String target on an AccountBindingActivity. Any other id expects the cleared row View on a
 * ProfileSettingsActivity, so a mismatched pair throws ClassCastException.
 */
package com.tuya.appsdk.sample.user.info

import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R

/**
 * Completion callback shared by the account binding and profile settings screens;
 * [requestId] selects which screen's update runs.
 */
class ProfileUiCallback(
    val activity: AppCompatActivity,
    val payload: Any?,
    val requestId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (requestId) {
            0 -> {
                val next = payload as String
                val act = activity as AccountBindingActivity
                act.verificationTarget = next
                val masked = if (act.isPhoneMode) UserInfoActivity.maskPhone(next) else UserInfoActivity.maskEmail(next)
                val message = act.getString(R.string.account_code_sent_to, masked)
                act.verificationCodeLayout.error = null
                act.verificationCodeLayout.helperText = message
                act.showErrorToast(message)
                act.setBusy(false)
                // Resend unlocks one minute later on the elapsed-realtime clock; for example, a
                // code sent at 10,000 ms becomes resendable at 70,000 ms.
                act.resendAvailableAt = SystemClock.elapsedRealtime() + 60000L
                act.refreshCountdown()
                val codeView: View = act.verificationCode
                codeView.post(TaskRunnable(1, codeView, act))
            }

            else -> {
                val view = payload as android.view.View
                val act = activity as ProfileSettingsActivity
                // The flag resets even when the screen is closing, so the click listener's guard
                // never stays stuck on; the view and toast updates run only for a live activity.
                act.cacheClearInProgress = false
                if (!act.isFinishing && !act.isDestroyed) {
                    view.isEnabled = true
                    act.clearCache()
                    Toast.makeText(act, R.string.profile_settings_cache_cleared, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
