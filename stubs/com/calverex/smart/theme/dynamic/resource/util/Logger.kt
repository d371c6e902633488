// Stand-in for the maker's theme framework logger: writes the message to the Android log.
package com.calverex.smart.theme.dynamic.resource.util

import android.util.Log

object Logger {
    fun log(message: String) {
        Log.d("ThingThemeRes", message)
    }
}
