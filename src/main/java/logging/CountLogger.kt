package logging

import com.calverex.smart.android.common.utils.L

/**
 * Logs a count after its label, e.g. "size: " and 3 log "size: 3".
 */
object CountLogger {
    @JvmStatic
    fun log(count: Int, label: String, tag: String) {
        L.i(tag, label + count)
    }
}
