package com.tuya.appsdk.sample.sharing

import android.content.Context
import com.sytanix.R
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity

/**
 * The account rules of password sign-in in the phone region, as the sign-in screens apply them: an
 * email address, or a phone number of 5 to 15 digits (spaces ignored).
 */
object AuthAccounts {
    /** The error to show for [value], or null when it is an acceptable account. */
    fun validatePasswordLoginAccount(context: Context, value: String): String? {
        val digits = value.trim().replace(" ", "")
        return when {
            value.isBlank() -> context.getString(R.string.auth_account_required)
            AuthBaseActivity.isEmailAddress(value) -> null
            digits.length in 5..15 && digits.all { it.isDigit() } -> null
            else -> context.getString(R.string.auth_account_invalid)
        }
    }
}
