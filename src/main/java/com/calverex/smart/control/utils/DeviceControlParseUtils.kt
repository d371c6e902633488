/*
 * Parses text to Int, giving null for null or non-numeric input.
 */
package com.calverex.smart.control.utils

object DeviceControlParseUtils {

    fun parseInt(value: String?): Int? {
        return value?.toIntOrNull()
    }

}
