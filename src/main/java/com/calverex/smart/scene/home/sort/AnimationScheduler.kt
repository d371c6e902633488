package com.calverex.smart.scene.home.sort

import android.view.View
import android.view.animation.Animation

/**
 * Shakes a manage card while it is attached, and stops when it leaves the window.
 */
class AnimationScheduler(private val animation: Animation) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.startAnimation(animation)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.clearAnimation()
    }
}
