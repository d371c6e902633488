package logging

import com.calverex.smart.android.common.utils.L

/**
 * Error logging: the caller's message with the exception's text after it, and the exception.
 */
object ExceptionLogger {
    @JvmStatic
    fun logError(e: Throwable, message: StringBuilder, tag: String) {
        L.e(tag, message.append(e.message).toString(), e)
    }
}
