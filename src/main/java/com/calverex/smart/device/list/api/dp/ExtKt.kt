/*
 * Debug-aware helpers: debugMode reads the app's FLAG_DEBUGGABLE bit once, crashOnDebug lets
 * exceptions escape only in debuggable builds and prints them otherwise, and the String checks
 * match data-point codes by prefix, returning false for null.
 */
package com.calverex.smart.device.list.api.dp

import android.content.pm.ApplicationInfo
import com.calverex.smart.api.MicroContext

val debugMode: Boolean by lazy {
    (MicroContext.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

fun String?.isColorTempDp(): Boolean {
    if (this == null) return false
    return startsWith("temp_value")
}

fun String?.isBrightDp(): Boolean {
    if (this == null) return false
    return startsWith("bright_value")
}

fun String?.isColorfulLightDp(): Boolean {
    if (this == null) return false
    return startsWith("colour_data")
}

fun crashOnDebug(block: () -> Unit) {
    if (debugMode) {
        block()
    } else {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
