/*
 * Runs short property animations on a View. animateView plays alpha, scaleX, scaleY and, when the
 * colors differ, a background-tint change together. All of them share one duration and an
 * accelerate-decelerate interpolator, and the optional callback runs when the set ends. Each
 * preset chains two 200 ms animateView calls, starting the second from the first's end callback.
 */
package com.calverex.smart.space.container.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

object ViewAnimatorUtil {

    fun animateView(
        view: View,
        fromAlpha: Float = 1.0f,
        toAlpha: Float = 1.0f,
        fromScale: Float = 1.0f,
        toScale: Float = 1.0f,
        @ColorInt fromColor: Int = 0,
        @ColorInt toColor: Int = 0,
        duration: Long = 300,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        val animatorSet = AnimatorSet()

        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha)
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale)

        // With equal colors, including both defaulting to 0, no tint animator is added and the
        // background tint is left as it is. Otherwise the tint is interpolated in ARGB from
        // fromColor to toColor.
        val animSet = if (fromColor == toColor) {
            // fromColor 和 toColor 相同 → 不动画
            animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim)
            animatorSet
        } else {
            // fromColor 和 toColor 不同 → 动画
            val backgroundColorAnim = ValueAnimator.ofArgb(fromColor, toColor).apply {
                addUpdateListener { animator ->
                    val animatedValue = animator.animatedValue as Int
                    ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(animatedValue))
                }
            }
            animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim, backgroundColorAnim)
            animatorSet
        }

        // The duration set on the AnimatorSet is applied to every child animator, so all of them
        // run the same length.
        animSet.duration = duration
        animSet.interpolator = AccelerateDecelerateInterpolator()

        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.invoke()
            }
        })

        animSet.start()
    }

    /**
     * Shrinks to 80% and back, about 400 ms in total.
     */
    fun smallZoom(view: View) {
        animateView(view, fromScale = 1.0f, toScale = 0.80f, duration = 200, onAnimationEnd = {
            animateView(view, fromScale = 0.80f, toScale = 1.0f, duration = 200)
        })
    }

    fun zoom(view: View) {
        animateView(view, fromScale = 1.0f, toScale = 1.10f, duration = 200, onAnimationEnd = {
            animateView(view, fromScale = 1.10f, toScale = 1.0f, duration = 200)
        })
    }

    fun zoomThenDisappear(view: View) {
        // Fades in while growing to 1.5×, then fades out at 1.5×. The view ends at alpha 0 and
        // scale 1.5, so callers must reset both before showing it again.
        animateView(view, fromAlpha = 0.0f, toAlpha = 1.0f, fromScale = 1.0f, toScale = 1.5f, duration = 200, onAnimationEnd = {
            animateView(view, fromAlpha = 1.0f, toAlpha = 0.0f, fromScale = 1.5f, toScale = 1.5f, duration = 200)
        })
    }

}
