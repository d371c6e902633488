/*
 * Holds the parts for checking a share account: a case-insensitive email pattern, a Valid or
 * Invalid result, reasons, and phone separator characters.
 */
package com.tuya.appsdk.sample.sharing

object DeviceShareAccountPolicy {

    val emailPattern = Regex(
        "^[A-Z0-9.!#\$%&'*+/=?^_`{|}~-]+@[A-Z0-9](?:[A-Z0-9-]{0,61}[A-Z0-9])?(?:\\.[A-Z0-9](?:[A-Z0-9-]{0,61}[A-Z0-9])?)+$",
        RegexOption.IGNORE_CASE
    )

    sealed interface ValidationResult {
        data class Valid(val account: String) : ValidationResult
        data class Invalid(val reason: InvalidReason) : ValidationResult
    }

    enum class InvalidReason {
        EMPTY,
        EMAIL,
        PHONE
    }

    val phoneSeparators = setOf(' ', '-', '(', ')', '+')
}
