package unnamed

import android.text.TextUtils
import java.util.TimeZone

object TimeZoneUtil {
    /**
     * Takes the offset from the display name, starting at the first '+' or, failing that, the
     * first '-'. With no sign present, the result is "+08:00".
     */
    @JvmStatic
    fun getUtcOffset(): String {
        val timeZone = TimeZone
            .getDefault()
        var raw = "+08:00"
        if (timeZone != null) {
            val displayName = timeZone
                .getDisplayName()
            if (!TextUtils.isEmpty(displayName)) {
                var index =
                    displayName.indexOfAny(charArrayOf('+'))
                if (index == -1) {
                    index = displayName.indexOfAny(charArrayOf('-'))
                }
                if (index != -1) {
                    raw = displayName.substring(index)
                }
                // Puts a colon after the sign and two hour digits, so "+0530" becomes "+05:30".
                if (!raw.contains(":")) {
                    val a = raw.substring(0, 3)
                    val b = raw.substring(3)
                    raw = "$a:$b"
                }
            }
        }
        return raw
    }
}
