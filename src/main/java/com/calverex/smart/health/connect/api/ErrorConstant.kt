/*
 * Holds error codes as negative numeric strings, so callers compare them as text, not as integers.
 */
package com.calverex.smart.health.connect.api

object ErrorConstant {
    const val ERROR_VERSION = "-1001"

    const val ERROR_CHANGE = "-1002"

    const val ERROR_EMPTY = "-1003"

    const val ERROR_INSERT = "-10004"

    const val ERROR_SERVICE = "-10005"

    const val ERROR_RATE_LIMIT = "-10006"
}
