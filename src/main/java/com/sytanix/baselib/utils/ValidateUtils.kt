package com.sytanix.baselib.utils

import java.util.regex.Pattern

/**
 * Input checks of the account and pairing screens.
 */
object ValidateUtils {
    private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val PHONE = Pattern.compile("^1[3-9]\\d{9}$")
    private val VFCODE = Pattern.compile("^\\d{6}$")

    /** A six-digit verification code. */
    @JvmStatic
    fun validateVfcode(code: String?): Boolean = code != null && VFCODE.matcher(code).matches()

    @JvmStatic
    fun validateEmail(email: String?): Boolean = email != null && EMAIL.matcher(email).matches()

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    @JvmStatic
    fun validatePhoneNo(phone: String?): Boolean = phone != null && PHONE.matcher(phone).matches()

    /** The whole text matches the given regular expression. */
    @JvmStatic
    fun validateStr(text: String, regex: String): Boolean = Pattern.compile(regex).matcher(text).matches()
}
