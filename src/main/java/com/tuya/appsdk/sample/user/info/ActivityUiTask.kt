/*
 * Runs one of five UI actions chosen by the integer kind, and reads its three untyped arguments
 * according to that kind. Kind 0 finishes sending a code: it shows helper text, starts a 60-second
 * resend countdown and posts a focus request to the input. Kind 1 applies a multi-terminal
 * verification response, kind 2 reports a failure to a Result callback, and kind 3 clears an
 * avatar load. Any other kind shows the export outcome on ProfileUtilityActivity. Each branch
 * casts its arguments, so callers must pass the types that branch expects or run throws
 * ClassCastException.
 */
package com.tuya.appsdk.sample.user.info

import android.os.SystemClock
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.MultiTerminalBean

class ActivityUiTask(
    private val third: Any?,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Runnable {
    /**
     * Builds a kind 1 task that puts the activity in third, the response in first and the dialog
     * UI in second.
     */
    constructor(response: MultiTerminalBean, ui: MultiDeviceLoginActivity.VerificationDialogUi, activity: MultiDeviceLoginActivity) : this(
        activity,
        1,
        response,
        ui,
    )
    override fun run() {
        when (kind) {
            0 -> {
                val activity = third as MultiDeviceLoginActivity
                val verificationAccount = first as MultiDeviceLoginActivity.VerificationAccount
                val ui = second as MultiDeviceLoginActivity.VerificationDialogUi
                val sendCode = ui.sendCode
                activity.pendingMessage = verificationAccount.value
                val successMessage = activity.getString(R.string.account_code_sent_to, verificationAccount.maskedValue)
                ui.inputLayout.error = null
                ui.inputLayout.helperText = successMessage
                activity.setSendingState(ui, false)
                // The deadline is measured on elapsedRealtime, so wall-clock changes do not move
                // it. Any earlier timer is cancelled so that only one countdown drives the button.
                activity.resendDeadline = SystemClock.elapsedRealtime() + 60_000L
                activity.countdownTimer?.cancel()
                // Total is read just after the deadline is set, so it is close to 60000. For
                // example, 59990 ms is shown as (59990 + 999) / 1000 = 60 seconds. The zero branch
                // resets the deadline and restores the plain send label.
                val total = (activity.resendDeadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
                if (total <= 0L) {
                    activity.resendDeadline = 0L
                    sendCode.setText(R.string.auth_send_code)
                    activity.updateVerificationButtons(ui)
                } else {
                    // Remaining time is shown rounded up to whole seconds.
                    sendCode.text = activity.getString(R.string.auth_resend_seconds, (total + 999L) / 1000L)
                    activity.countdownTimer = VerificationCountdownTimer(total, activity, ui).start()
                    activity.updateVerificationButtons(ui)
                }
                // post queues the focus task on the input's message queue, so it runs after this
                // task finishes.
                ui.input.post(DelayedFocusTask(ui.input, activity))
            }
            1 -> {
                val activity = third as MultiDeviceLoginActivity
                val response = first as MultiTerminalBean
                val ui = second as MultiDeviceLoginActivity.VerificationDialogUi
                // orEmpty turns a null code into an empty string, so a null code and a blank code
                // both take the error branch.
                val loginOutCode = response.loginOutCode.orEmpty()
                if (loginOutCode.isBlank()) {
                    ui.inputLayout.error = activity.getString(R.string.multi_device_verification_failed)
                    activity.setSendingState(ui, false)
                } else {
                    // The pending id and force-logout mode are set before refreshViews, so the
                    // refreshed views see the new state.
                    activity.pendingDeviceId = loginOutCode
                    activity.forceLogoutMode = true
                    ui.input.text?.clear()
                    ui.dialog.dismiss()
                    activity.refreshViews()
                    Toast.makeText(activity, R.string.multi_device_verification_success, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val onFailure = third as (Result<Any?>) -> Unit
                // The message is first if it is not blank, otherwise second if it is not blank,
                // otherwise the fixed HOME_DETAIL_UNAVAILABLE code.
                onFailure(
                    Result.failure(
                        IllegalStateException(
                            (first as String?)?.takeIf { it.isNotBlank() }
                                ?: (second as String?)?.takeIf { it.isNotBlank() }
                                ?: "HOME_DETAIL_UNAVAILABLE"
                        ),
                    ),
                )
            }
            3 -> {
                // Passes the fixed reason "ResponseTooLarge" together with the view and both
                // strings.
                ProfileAvatarCache.clearFailedLoad(
                    third as ImageView,
                    first as String?,
                    second as String?,
                    "ResponseTooLarge",
                )
            }
            else -> {
                val activity = third as ProfileUtilityActivity
                val success = first as Boolean?
                val response = second as BusinessResponse?
                activity.hideProgress()
                // Stops here when the activity is no longer alive, so no dialog is built on it.
                if (!activity.isActivityAlive()) return
                // Only an explicit false counts as failure. A null or true result shows the
                // success dialog.
                if (success == false) {
                    activity.showExportFailedDialog(response?.errorMsg?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.profile_settings_export_failed))
                } else {
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.profile_settings_export_success_title)
                        .setMessage(R.string.profile_settings_export_success_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }
}
