/*
 * Adds the status-bar or cutout height to a view's top padding, capped at 12dp. The other sides
 * keep their captured values, and the insets pass on unchanged.
 */
package com.tuya.appsdk.sample.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import kotlin.math.min
import kotlin.math.roundToInt

class StatusBarPaddingListener(
    private val activity: GZLActivity,
    private val initialLeft: Int,
    private val initialTop: Int,
    private val initialRight: Int,
    private val initialBottom: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val statusTop = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout(),
        ).top.coerceAtLeast(0)
        // The extra top padding is capped at 12dp.
        val cutoutGapPx = (12f * activity.resources.displayMetrics.density.coerceAtLeast(0f)).roundToInt()

        // At density 2.75 the cap is 33px, so an 80px inset adds 33 and a 20px inset adds 20.
        view.setPadding(
            initialLeft,
            initialTop + min(statusTop, cutoutGapPx),
            initialRight,
            initialBottom,
        )

        return insets
    }
}
