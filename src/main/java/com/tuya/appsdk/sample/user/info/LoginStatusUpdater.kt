package com.tuya.appsdk.sample.user.info

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R

/**
 * Reports a failed multi-device request. Kind 0 records a load error and ends loading; any other
 * kind ends loading and shows a logout-failure dialog. In both branches a null or blank message
 * falls back to a string resource.
 */
class LoginStatusUpdater(
    private val activity: MultiDeviceLoginActivity,
    private val message: String?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val msg = message?.takeIf { it.isNotBlank() }
                    ?: activity.getString(R.string.multi_device_load_failed_message)
                activity.stateError = msg
                activity.setLoading(false)
                // The toast appears only when devices are already listed. With an empty list,
                // stateError alone holds the message.
                if (activity.devices.isNotEmpty()) activity.showErrorToast(activity.stateError)
            }
            else -> {
                activity.setLoading(false)
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.multi_device_logout_failed_title)
                    .setMessage(message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.auth_request_failed))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}
