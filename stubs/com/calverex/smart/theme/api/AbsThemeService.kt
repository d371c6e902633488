// Stand-in for the maker's theme service: keeps the callbacks told of UI mode changes.
package com.calverex.smart.theme.api

import com.calverex.smart.api.service.MicroService

abstract class AbsThemeService : MicroService() {
    val themeCallbacks: MutableList<ThemeCallback> = mutableListOf()

    fun registerThemeCallback(callback: ThemeCallback) {
        themeCallbacks.add(callback)
    }

    fun unregisterThemeCallback(callback: ThemeCallback) {
        themeCallbacks.remove(callback)
    }
}
