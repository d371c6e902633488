package com.tuya.appsdk.sample.user.info

import com.sytanix.R

/**
 * Shows an error on the verification dialog input and ends its sending state. When the message is
 * null or blank, kind 0 falls back to the generic request-failure string and any other kind to the
 * verification-failure string.
 */
class VerificationErrorSetter(
    private val ui: MultiDeviceLoginActivity.VerificationDialogUi,
    private val message: String?,
    private val activity: MultiDeviceLoginActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                ui.inputLayout.error = message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.auth_request_failed)
                activity.setSendingState(ui, false)
            }
            else -> {
                ui.inputLayout.error = message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.multi_device_verification_failed)
                // Sending state is cleared in both branches, so the dialog always leaves its
                // sending state after an error.
                activity.setSendingState(ui, false)
            }
        }
    }
}
