// Stand-in for the maker's theme library: told when the app's UI mode changes.
package com.calverex.smart.theme.api

import android.app.Activity

interface ThemeCallback {
    fun onUiModeChanged(isDark: Boolean) {}
    fun beforeViewUpdated(activity: Activity, isDotColorType: Boolean) {}
}
