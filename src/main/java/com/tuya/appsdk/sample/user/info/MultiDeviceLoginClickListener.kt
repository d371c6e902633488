/*
 * Handles the buttons on the multi-device login screen: verify, back and retry, chosen by an
 * action code fixed at construction. Verify checks the activity's loading flag and device list,
 * then derives a verification account from the signed-in SDK user. With no usable account, it
 * shows an "unavailable" dialog. A phone account is offered a choice between code and password
 * through MultiDeviceDialogClickListener, while an e-mail account goes straight to the activity's
 * verification dialog. Back finishes the activity; retry and any unknown action reload the device
 * list.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity

class MultiDeviceLoginClickListener(
    private val activity: MultiDeviceLoginActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_VERIFY -> {
                // Ignores taps while a device-list load is in flight, so verification cannot start
                // against a list that is being replaced.
                if (activity.loading) return
                // Nothing to verify unless another device besides this one is logged in.
                if (activity.devices.all { activity.isCurrentDevice(it) }) return
                // Null here means there is no signed-in user, or neither a valid e-mail nor a
                // phone number of acceptable length was found.
                val account = currentVerificationAccount()
                if (account == null) {
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.multi_device_verification_unavailable_title)
                        .setMessage(R.string.multi_device_verification_unavailable_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                    return
                }
                // Type 2 marks an e-mail account (see currentVerificationAccount). Only phone
                // accounts (type 1) get the code-or-password choice. The list order here fixes
                // what `which` means in MultiDeviceDialogClickListener.
                if (account.type != 2) {
                    val options = arrayOf<CharSequence>(
                        activity.getString(R.string.multi_device_code_verification),
                        activity.getString(R.string.multi_device_password_verification)
                    )
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.multi_device_security_verification)
                        .setMessage(R.string.multi_device_choose_verification)
                        .setItems(options, MultiDeviceDialogClickListener(activity, account, 0))
                        .setNegativeButton(R.string.common_cancel, null)
                        .show()
                    return
                }
                // E-mail accounts always use code verification, since false is the non-password
                // mode.
                activity.showVerificationDialog(account, false)
            }

            ACTION_BACK -> activity.finish()

            // Retry and any unrecognised action code both reload the device list.
            ACTION_RETRY -> activity.loadLoginDevices()

            else -> activity.loadLoginDevices()
        }
    }

    /**
     * Picks the account used for security verification: a valid e-mail (from the
     * e-mail or user name) first, otherwise the digits of the mobile number.
     */
    private fun currentVerificationAccount(): MultiDeviceLoginActivity.VerificationAccount? {
        val user = ThingHomeSdk.getUserInstance().user ?: return null
        // The trimmed e-mail field is tried first, and the trimmed user name only if the e-mail
        // fails isValidEmail.
        val email = (user.email?.trim() ?: "").takeIf { AuthBaseActivity.isValidEmail(it) }
            ?: (user.username?.trim() ?: "").takeIf { AuthBaseActivity.isValidEmail(it) }
        if (email != null && !email.isBlank()) {
            return MultiDeviceLoginActivity.VerificationAccount(
                email,
                2,
                UserInfoActivity.maskEmail(email)
            )
        }
        // Keeps digits only. For example, "+86 139 1234 5678" becomes "8613912345678" (13 digits);
        // with country code "86", the branch below drops "86", leaving "13912345678".
        var phone = (user.mobile ?: "").filter { it.isDigit() }
        // Strip a leading Chinese country prefix from longer numbers.
        if (MultiDeviceLoginActivity.countryCode() == "86" && phone.startsWith("0086") && phone.length > 11) {
            phone = phone.drop(4)
        } else if (MultiDeviceLoginActivity.countryCode() == "86" && phone.startsWith("86") && phone.length > 11) {
            phone = phone.drop(2)
        }
        // Inclusive range: a 5-digit or 16-digit result yields null, which leads to the
        // "verification unavailable" dialog.
        return if (phone.length in 6..15) {
            MultiDeviceLoginActivity.VerificationAccount(phone, 1, UserInfoActivity.maskPhone(phone))
        } else {
            null
        }
    }

    private companion object {
        const val ACTION_VERIFY = 0
        const val ACTION_BACK = 1
        const val ACTION_RETRY = 2
    }
}
