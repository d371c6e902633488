// Stands in for the AI stream SDK's log printer: the stream manager's lines go to the app's logger.
package com.calverex.sdk.aistream.log

import com.calverex.smart.android.aistream.LogPrinter
import com.calverex.smart.android.common.utils.L

object ThingStreamLogPrinter : LogPrinter {
    override fun print(level: Int, tag: String, message: String) {
        if (level >= 6) L.e(tag, message) else L.i(tag, message)
    }
}
