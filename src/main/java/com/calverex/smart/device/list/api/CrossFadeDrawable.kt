/*
 * Drawable that plays a loading-to-done animation: a loading icon spins, then cross-fades into a
 * cross icon, which is then held. A ValueAnimator runs from 0 to 1.5 over 1.5 seconds, and each
 * update invalidates the drawable so draw reads the current value. Below 1.0 the loading icon is
 * rotated one full turn per unit. Between 0.8 and 1.0 the two icons' alphas are traded, and after
 * 1.0 both are drawn unrotated while the cross stays shown. Bounds and colour filter are pushed to
 * both child drawables, and run resets their alphas before starting.
 */
package com.calverex.smart.device.list.api

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.device.list.api.ext.getDimGlobal
import com.calverex.smart.device.list.api.ext.logDevList

class CrossFadeDrawable(
    private val context: Context,
    private val listener: Animator.AnimatorListener
) : Drawable(), Drawable.Callback {
    private val len = 1.5f
    private val loading = 1.0f
    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, len).apply {
            // Duration tracks len, one second per unit, so the value runs at one unit per second.
            duration = (len * 1000).toLong()
            // The caller's listener receives the animator's start, end and cancel events.
            addListener(listener)
            addUpdateListener {
                // A null callback means the drawable is no longer attached to a view, so the
                // animation is cancelled instead of running unseen.
                if (callback == null) {
                    logDevList("animation => callback is null, stop animation")
                    stop()
                }
                invalidateSelf()
            }
        }
    }

    private val progress: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ics_home_switch_animation_loading,
            null
        )?.apply {
            alpha = 255
        }
    }
    private val done: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ics_home_switch_animation_cross,
            null
        )?.apply {
            alpha = 0
        }
    }

    private fun stop() {
        animator.cancel()
    }

    override fun draw(canvas: Canvas) {
        val value = animator.animatedValue as Float
        var isLoading = false
        if (value < loading) {
            isLoading = true
            val save = canvas.save()
            // Rotates around the bounds centre; for example value 0.25 gives 90 degrees.
            canvas.rotate(
                value * 360f,
                (bounds.left + bounds.width() / 2).toFloat(),
                (bounds.top + bounds.height() / 2).toFloat()
            )
            progress?.draw(canvas)
            canvas.restoreToCount(save)
        }

        // fade the loading icon out while the cross fades in
        if (loading - 0.2 <= value && value <= loading) {
            val alpha = ((loading - value) / 0.2f * 255).toInt()
            progress?.alpha = alpha
            done?.alpha = 255 - alpha
        }

        if (!isLoading) {
            // Past 1.0 the loading icon is drawn without rotation at the alpha last set in the
            // fade window.
            progress?.draw(canvas)
        }

        // Drawn on every frame, but it stays invisible until the fade raises its alpha above 0.
        done?.draw(canvas)
    }

    override fun getIntrinsicWidth(): Int {
        return getDimGlobal(com.calverex.smart.theme.R.dimen.thing_theme_dimen_ic5)
    }

    override fun getIntrinsicHeight(): Int {
        // Square: height always equals the themed width.
        return intrinsicWidth
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // Only the cross icon takes the outer alpha; the loading icon keeps the alpha the
        // animation gives it.
        done?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progress?.colorFilter = colorFilter
        done?.colorFilter = colorFilter
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        scheduleSelf(what, time)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        progress?.setBounds(left, top, right, bottom)
        done?.setBounds(left, top, right, bottom)
    }

    fun run() {
        // Resetting alphas lets the animation replay from a fully visible loading icon.
        progress?.alpha = 255
        done?.alpha = 0
        animator.start()
    }

}
