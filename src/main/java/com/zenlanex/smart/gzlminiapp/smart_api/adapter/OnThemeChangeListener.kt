/*
 * Told of each UI mode change, with true when dark mode is on.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnThemeChangeListener {
    fun onUiModeChanged(isDarkMode: Boolean)
}
