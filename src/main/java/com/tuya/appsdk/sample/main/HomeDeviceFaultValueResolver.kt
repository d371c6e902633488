/*
 * Reads loosely typed device values either as fault indicators or as plain true/false. hasFault
 * treats numbers and numeric text as bit masks, other text as lists of keywords, and recurses into
 * collections and arrays. isTruthy applies a broader non-zero, non-empty test.
 */
package com.tuya.appsdk.sample.main

import java.util.Locale

internal object HomeDeviceFaultValueResolver {
    /**
     * Fractional values are truncated before masking: 3 gives true, 64 gives 64 and 63 = 0, so
     * false, and "2.9" becomes 2, so true. Non-finite numbers skip the mask and fall through to
     * the later checks.
     */
    fun hasFault(value: Any?): Boolean {
        val faultBits = when (value) {
            is Byte, is Short, is Int, is Long -> (value as Number).toLong()
            is Float -> value.toDouble().takeIf { it.isFinite() }?.toLong()
            is Double -> value.takeIf { it.isFinite() }?.toLong()
            is String -> value.trim().let { text ->
                text.toLongOrNull() ?: text.toDoubleOrNull()?.takeIf { it.isFinite() }?.toLong()
            }
            else -> null
        }
        // The low six bits are fault flags.
        if (faultBits != null) return faultBits and 0b111111L != 0L
        if (value is Boolean) return value
        if (value is String) {
            // Tokens are split on commas, pipes and whitespace, then lowercased, so "Cat_Stuck,
            // lid_abnormal" matches.
            val keys = value.split(Regex("[,|\\s]+")).map { it.trim().lowercase(Locale.ROOT) }
            if (keys.isEmpty()) return false
            return keys.any { it in FAULT_KEYWORDS }
        }
        // An empty collection, or one in which no element has a fault, gives false.
        if (value is Collection<*>) return value.isNotEmpty() && value.any(::hasFault)
        if (value is Array<*>) return value.any(::hasFault)
        return false
    }

    fun isTruthy(value: Any?): Boolean {
        if (value == null) return false
        if (value is Boolean) return value
        if (value is Number) return value.toDouble() != 0.0
        if (value is Collection<*>) return value.isNotEmpty() && value.any(::isTruthy)
        if (value is Array<*>) return value.any(::isTruthy)
        // Any other value falls back to its trimmed, lowercased string form. For example, "False "
        // is false, while "off" is true because it is not in the list.
        return value.toString().trim().lowercase(Locale.ROOT) !in
            setOf("", "0", "0.0", "false", "none", "null", "nil", "[]")
    }

    /**
     * Tokens are compared after lowercasing, so entries here only match if written in lowercase.
     */
    private val FAULT_KEYWORDS = setOf(
        "lid_abnormal",
        "top_cover_abnormal",
        "cover_abnormal",
        "waste_bin_abnormal",
        "collection_bin_abnormal",
        "feces_bin_abnormal",
        "waste_bin_full",
        "collection_bin_full",
        "feces_bin_full",
        "cat_stuck",
        "pet_stuck",
        "self_check_abnormal",
        "self_check_fault",
        "self_check_error",
        "stay_too_long",
        "pet_stay_too_long",
        "staying_too_long",
        // Chinese (simplified and traditional) fault keywords.
        "\u4e0a\u76d6\u5f02\u5e38",
        "\u4e0a\u84cb\u7570\u5e38",
        "\u96c6\u4fbf\u4ed3\u5f02\u5e38",
        "\u96c6\u4fbf\u5009\u7570\u5e38",
        "\u96c6\u4fbf\u4ed3\u6ee1\u4ed3",
        "\u96c6\u4fbf\u5009\u6eff\u5009",
        "\u5361\u732b",
        "\u5361\u8c93",
        "\u81ea\u68c0\u5f02\u5e38",
        "\u81ea\u6aa2\u7570\u5e38",
        "\u505c\u7559\u592a\u4e45"
    )
}
