package com.sytanix.baselib.utils

import java.util.regex.Pattern

/**
 * Input checks of the account and pairing screens.
 */
class ValidateUtils {
    companion object {
        private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        private val PHONE = Pattern.compile("^1[3-9]\\d{9}$")
        private val PASSWORD = Pattern.compile("^\\S{6,20}$")
        private val VFCODE = Pattern.compile("^\\d{6}$")

        /** A six-digit verification code. */
        @JvmStatic
        fun validateVfcode(code: String?): Boolean = code != null && VFCODE.matcher(code).matches()

        @JvmStatic
        fun validateEmail(email: String?): Boolean = email != null && EMAIL.matcher(email).matches()

        /** A mainland mobile number: 11 digits starting 13 to 19. */
        @JvmStatic
        fun validatePhoneNo(phone: String?): Boolean = phone != null && PHONE.matcher(phone).matches()

        /** A login password: 6 to 20 characters, no spaces. */
        @JvmStatic
        fun validatePassword(password: String?): Boolean = password != null && PASSWORD.matcher(password).matches()

        /** The whole text matches the given regular expression. */
        @JvmStatic
        fun validateStr(text: String, regex: String): Boolean = Pattern.compile(regex).matcher(text).matches()
    }
}
