package com.tuya.appsdk.sample.user.auth

/**
 * Which dial codes may use phone-number accounts. Only the China region (dial code 86) may; every
 * other region uses email.
 */
object PhoneRegionPolicy {
    private const val CHINA_DIAL_CODE = "86"

    /** The dial code trimmed and without a leading "+"; null gives "". */
    fun stripPlusPrefix(code: String?): String = code?.trim()?.removePrefix("+").orEmpty()

    fun isChinaRegion(code: String?): Boolean = stripPlusPrefix(code) == CHINA_DIAL_CODE
}
