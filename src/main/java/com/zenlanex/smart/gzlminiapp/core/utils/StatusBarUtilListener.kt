package com.zenlanex.smart.gzlminiapp.core.utils

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Insets listener that MiniAppThemeUtil puts on a page's content view before it styles the status
 * bar: the view gets the insets the usual way, so the styled bar lays out over it as the system
 * gives them.
 */
class StatusBarUtilListener(private val rootView: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return ViewCompat.onApplyWindowInsets(rootView, insets)
    }
}
