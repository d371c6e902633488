/*
 * Scrolls a ViewPager2 to a given page over a set duration by fake-dragging it with a
 * ValueAnimator. The animator counts from 0 to the total pixel distance. Each update drags by the
 * change since the previous frame, negated so that a positive distance moves forward. The fake
 * drag begins on animation start and ends on animation end.
 */
@file:JvmName("ExtensionKt")

package com.calverex.smart.control.utils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.android.common.utils.L
import kotlin.math.floor

/**
 * The default page width is width minus twice floor(width/3). For example, 1080 px gives 360, so
 * going from page 1 to page 3 drags 720 px.
 */
fun ViewPager2.setCurrentItem(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width - floor(width / 3f).toInt() * 2
) {
    L.e("currentPagewidth 1",(width / 3).toString())
    L.e("currentPagewidth",pagePxWidth.toString())
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
            beginFakeDrag()
        }

    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}
