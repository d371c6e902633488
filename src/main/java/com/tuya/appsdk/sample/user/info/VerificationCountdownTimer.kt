package com.tuya.appsdk.sample.user.info

import android.os.CountDownTimer
import com.sytanix.R

/**
 * The resend countdown of the verification dialog: the send button shows the seconds left,
 * rounded up, and is offered again when the time is up.
 */
class VerificationCountdownTimer(
    total: Long,
    private val activity: MultiDeviceLoginActivity,
    private val ui: MultiDeviceLoginActivity.VerificationDialogUi,
) : CountDownTimer(total, 1_000L) {
    override fun onTick(millisUntilFinished: Long) {
        ui.sendCode.text = activity.getString(R.string.auth_resend_seconds, (millisUntilFinished + 999L) / 1000L)
    }

    override fun onFinish() {
        activity.countdownTimer = null
        activity.resendDeadline = 0L
        ui.sendCode.setText(R.string.auth_send_code)
        activity.updateVerificationButtons(ui)
    }
}
