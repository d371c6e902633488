/*
 * Disables the refresh view while its animation plays and re-enables it at the end. It then asks
 * the fragment for a new scan only if the fragment is still added.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.view.View
import android.view.animation.Animation

/** The refresh icon turns once, then the list is scanned again. */
internal class ConfigWifiProgressAnimationListener(
    private val fragment: WifiItemListFragment,
    private val view: View
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // Blocks further taps from restarting the spin mid-way.
        view.isEnabled = false
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.isEnabled = true
        // A fragment removed during the spin gets no refresh call.
        if (fragment.isAdded) {
            fragment.refreshWifiList()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
