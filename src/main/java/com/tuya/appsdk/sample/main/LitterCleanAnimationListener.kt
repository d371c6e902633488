/*
 * Copies each animation frame's value into the slider view and redraws it. Kind 0 drives
 * spinOffset and any other kind drives dragProgress.
 */
package com.tuya.appsdk.sample.main

import android.animation.ValueAnimator

class LitterCleanAnimationListener(
    private val view: HomeLitterCleanSliderView,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) = when (kind) {
        0 -> {
            // The cast throws ClassCastException unless the animator produces Float values.
            view.spinOffset = animator.animatedValue as Float
            view.invalidate()
        }
        else -> {
            view.dragProgress = animator.animatedValue as Float
            view.invalidate()
        }
    }
}
