/*
 * Validates the account typed into a share dialog and, if it passes, asks the SDK to share the
 * activity's device within its home with that account. Input containing '@' is checked as an
 * email. Otherwise, in phone mode it is reduced to an 11-digit number starting with 1, and outside
 * phone mode it is rejected. A failure sets an error on the input layout and keeps the dialog
 * open. A success sends the account, a country code from a fallback chain and a one-device list,
 * and AccountAddCallback receives the outcome.
 */
package com.tuya.appsdk.sample.sharing

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.user.auth.CountryRegionDefaults
import java.util.Locale

private const val STRING_0086 = "0086"
private const val STRING_86 = "86"
/**
 * Each prefixed length is the 11-digit number plus its prefix: 4 + 11 = 15 for 0086, and 2 + 11 =
 * 13 for 86.
 */
private const val PHONE_0086_LENGTH = 15
private const val PHONE_86_LENGTH = 13
private const val CN_PHONE_LENGTH = 11
private const val PHONE_START = '1'
private const val CHINA_COUNTRY_CODE = "86"

class DeviceShareAccountClickListener(
    private val dialog: AlertDialog,
    private val inputField: TextInputEditText,
    private val inputLayout: TextInputLayout,
    private val activity: DeviceShareOptionsActivity,
    private val phoneMode: Boolean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null text becomes an empty string, and surrounding spaces are dropped before any
        // check.
        val account = inputField.text?.toString().orEmpty().trim()
        val validationResult = when {
            account.isEmpty() -> DeviceShareAccountPolicy.ValidationResult.Invalid(
                DeviceShareAccountPolicy.InvalidReason.EMPTY,
            )
            // The '@' test comes before the mode test, so an entry that looks like an email is
            // judged as an email even in phone mode.
            account.contains('@') -> if (DeviceShareAccountPolicy.emailPattern.matches(account)) {
                DeviceShareAccountPolicy.ValidationResult.Valid(account)
            } else {
                DeviceShareAccountPolicy.ValidationResult.Invalid(
                    DeviceShareAccountPolicy.InvalidReason.EMAIL,
                )
            }
            phoneMode -> {
                // Any character other than a digit or one of the policy's separators rejects the
                // entry, and the separators are then removed. Example: 008613800138000 has 15
                // digits and starts with 0086, so it becomes 13800138000, which has 11 digits,
                // starts with 1 and is accepted.
                val phone = account.takeIf { value ->
                    value.all { it.isDigit() || it in DeviceShareAccountPolicy.phoneSeparators }
                }?.filter(Char::isDigit)?.let { digits ->
                    when {
                        digits.startsWith(STRING_0086) && digits.length == PHONE_0086_LENGTH ->
                            digits.drop(4)
                        // The 86 prefix is stripped only at exactly 13 digits, so an 11-digit
                        // entry beginning with 86 stays whole and then fails the leading-1 check.
                        digits.startsWith(STRING_86) && digits.length == PHONE_86_LENGTH ->
                            digits.drop(2)
                        else -> digits
                    }
                }?.takeIf { normalized ->
                    normalized.length == CN_PHONE_LENGTH && normalized.startsWith(PHONE_START)
                }
                if (phone == null) {
                    DeviceShareAccountPolicy.ValidationResult.Invalid(
                        DeviceShareAccountPolicy.InvalidReason.PHONE,
                    )
                } else {
                    DeviceShareAccountPolicy.ValidationResult.Valid(phone)
                }
            }
            else -> DeviceShareAccountPolicy.ValidationResult.Invalid(
                DeviceShareAccountPolicy.InvalidReason.EMAIL,
            )
        }
        when (validationResult) {
            is DeviceShareAccountPolicy.ValidationResult.Invalid -> {
                // EMAIL maps to the same message in both modes, while an empty entry asks for an
                // account only in phone mode.
                inputLayout.error = activity.getString(
                    when (validationResult.reason) {
                        DeviceShareAccountPolicy.InvalidReason.PHONE -> R.string.account_phone_invalid
                        DeviceShareAccountPolicy.InvalidReason.EMAIL -> {
                            if (phoneMode) {
                                R.string.account_email_invalid
                            } else {
                                R.string.account_email_invalid
                            }
                        }
                        DeviceShareAccountPolicy.InvalidReason.EMPTY -> {
                            if (phoneMode) {
                                R.string.device_share_enter_account
                            } else {
                                R.string.account_email_invalid
                            }
                        }
                    },
                )
                return
            }
            is DeviceShareAccountPolicy.ValidationResult.Valid -> Unit
        }
        // Only a Valid result reaches this cast, because the Invalid branch returns.
        val validatedValue = (validationResult as DeviceShareAccountPolicy.ValidationResult.Valid).account
        DeviceShareOptionsActivity.setDialogButtonsEnabled(dialog, true)
        // A China account always sends 86. Otherwise an account code such as " +44 " becomes 44,
        // and codes that end up empty or contain non-digits are skipped. Region codes are
        // upper-cased and looked up in the dial-code table, and if none match, the detected
        // region's code is used.
        ThingHomeSdk.getDeviceShareInstance().addShareWithHomeId(
            activity.homeId,
            // First all-digit account code, then a known region's dial code, then the detected region.
            if (activity.isChinaAccount()) CHINA_COUNTRY_CODE else DeviceShareOptionsActivity.getAccountCountryCodes()
                .firstNotNullOfOrNull { code ->
                    code?.trim()?.removePrefix("+")?.takeIf { digits ->
                        digits.isNotEmpty() && digits.all(Char::isDigit)
                    }
                }
                ?: DeviceShareOptionsActivity.getRegionCodes().firstNotNullOfOrNull { code ->
                    code?.trim()?.uppercase(Locale.ROOT)?.let { CountryRegionDefaults.dialCodes[it] }
                }
                ?: CountryRegionDefaults.detectRegion(activity).dialCode,
            validatedValue,
            listOf(activity.deviceId),
            DeviceShareOptionsActivity.AccountAddCallback(dialog, activity),
        )
    }
}
