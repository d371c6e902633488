package logging

import com.calverex.smart.android.common.utils.L

/** Log lines that carry a number. */
object LogHelper {
    /** Logs an info line: the prefix followed by the index, e.g. "rooms:3". */
    @JvmStatic
    fun logInfoWithIndex(index: Int, prefix: String, tag: String) {
        L.i(tag, prefix + index)
    }
}
