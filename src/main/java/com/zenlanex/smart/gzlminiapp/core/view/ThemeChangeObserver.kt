/*
 * On a theme change, tells the page's web view whether the theme is dark when a web view exists,
 * then reapplies the fragment's theme, page style and dark mode.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel

/**
 * Observer for theme change event
 */
internal class ThemeChangeObserver(private val fragment: GZLBaseFragment) :
    (ThemeChangeModel) -> Unit {
    override fun invoke(model: ThemeChangeModel) {
        fragment.webViewPage?.onThemeChange(model.isDark)
        fragment.applyTheme()
        fragment.applyPageStyle()
        fragment.updateDarkMode(false)
    }
}
