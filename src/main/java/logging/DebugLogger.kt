/*
 * Each method joins its parts with + in the order given and writes one line through L under the
 * tag; a null part2 shows as "null".
 */
package logging

import com.calverex.smart.android.common.utils.L

/**
 * Debug logging that joins its parts into one line.
 */
object DebugLogger {
    @JvmStatic
    fun d(part1: String, part2: String?, part3: String, tag: String, value: Boolean) {
        // d and logDebugWithFlag build the same line: "a", "b", "c" and true give "abctrue".
        L.d(tag, part1 + part2 + part3 + value)
    }

    @JvmStatic
    fun logDebugWithFlag(part1: String, part2: String?, part3: String, tag: String, flag: Boolean) {
        L.d(tag, part1 + part2 + part3 + flag)
    }

    @JvmStatic
    fun logException(e: Exception, message: StringBuilder, tag: String) {
        // Logs at error level. append changes the caller's builder, adding the exception's message
        // at its end, or "null" when it has none.
        L.e(tag, message.append(e.message).toString())
    }

    @JvmStatic
    fun logConcat(part1: String, part2: String?, part3: String, tag: String) {
        L.d(tag, part1 + part2 + part3)
    }

    @JvmStatic
    fun logKeyValue(value: Int, part1: String, part2: String?, part3: String, tag: String) {
        L.d(tag, part1 + part2 + part3 + value)
    }
}
