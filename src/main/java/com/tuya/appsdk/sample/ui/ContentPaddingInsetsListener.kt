/*
 * Pads a view by its original padding plus the system-bar and cutout insets, using the keyboard
 * inset at the bottom when that is larger.
 */
package com.tuya.appsdk.sample.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class ContentPaddingInsetsListener(
    private val initialLeft: Int,
    private val initialTop: Int,
    private val initialRight: Int,
    private val initialBottom: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
        )
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

        // Adds the insets to the captured base, not to the current padding, so repeated passes
        // don't stack. For example, a base of 16, a bar of 48 and a keyboard of 300 give a bottom
        // padding of 316.
        view.setPadding(
            initialLeft + systemBars.left,
            initialTop + systemBars.top,
            initialRight + systemBars.right,
            initialBottom + max(systemBars.bottom, ime.bottom),
        )

        return insets
    }
}
