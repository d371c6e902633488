/*
 * Forwards each frame of a ValueAnimator to one handler, chosen by an integer id fixed at
 * construction. The untyped target is cast on every frame to the type that handler expects, so a
 * target of the wrong type throws ClassCastException on the first update.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.animation.ValueAnimator
import android.view.View
import com.calverex.smart.activator.home.entrance.ui.HikScrollParentView
import com.calverex.smart.floatingx.view.helper.FxViewAnimationHelper
import com.calverex.smart.scene.home.widget.HollowView
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.tuya.lock.demo.common.view.LockButtonProgressView

class AnimationUpdateDispatcher(val target: Any, val dispatchId: Int) : ValueAnimator.AnimatorUpdateListener {
    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Ids 0 to 4 pick a named handler. Every other id, negatives included, goes to the scroll
        // parent handler.
        when (dispatchId) {
            0 -> GZLNavigationBar.forwardColorAnimUpdate(target as (Int) -> Unit, animation)
            1 -> FxViewAnimationHelper.handleAnimationUpdate(target as FxViewAnimationHelper, animation)
            2 -> HollowView.onAnimationValueChanged(target as HollowView, animation)
            3 -> ViewAnimatorUtil.applyAnimatedTint(target as View, animation)
            4 -> {
                (target as LockButtonProgressView).apply {
                    // The animator must produce Int values, for example one built with ofInt. A
                    // float animator fails this cast.
                    this.progress = animation.animatedValue as Int
                    invalidate()
                }
            }
            else -> HikScrollParentView.handleAnimationUpdate(target as HikScrollParentView, animation)
        }
    }
}
