/*
 * A pre-draw listener that sets the right margin of the navigation target: the delegate view if it
 * has been attached to a parent, otherwise the wrapper. It finds the smallest left edge among the
 * visible, sized views passed in. It gives the target a right margin of base when its measured
 * width would not fit left of that edge with base to spare; otherwise the margin is 0. When the
 * margin changes it cancels the frame so layout runs again with the new value.
 */
package com.calverex.smart.scene.home.widget

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper
import kotlin.math.min

class SceneFamilyNameAdjustor(homeNavWrapper: SceneNavWrapper, views: List<View>) : ViewTreeObserver.OnPreDrawListener {
  private val views: List<View> = views
  /**
   * Marker meaning no visible view was found; any real left edge is smaller.
   */
  private val largeValue = 999999999
  private val base: Int
  private var delegateV: View? = null
  private val homeNavWrapper: SceneNavWrapper
  /**
   * Fixed once in init, so later attaching or detaching the delegate does not change which view is
   * adjusted.
   */
  private val isDelegateInflated: Boolean
  override fun onPreDraw(): Boolean {
    L.d(TAG, "onPreDraw, isDelegateInflated: $isDelegateInflated")
    val target =
      if (isDelegateInflated) delegateV else homeNavWrapper // isDelegateInflated, 用的是 delegateV, 否则用的是 homeNavWrapper
    if (target != null && target.visibility == View.VISIBLE && target.width > 0 && target.height > 0) {
      var left = largeValue
      for (view in views) {
        if (view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0) {
          continue
        }
        left = min(left, view.left)
      }
      if (left == largeValue) { // 所有 View 都还没有绘制
        return true // 还没准创好, 继续等回调
      }
      // Throws if the target's layout params are not MarginLayoutParams.
      val params = target.layoutParams as ViewGroup.MarginLayoutParams
      val allowMaxW = left - base
      // Example: left 600 and base 16 give allowMaxW 584. A measured width of 590 yields margin
      // 16, while 500 yields 0.
      val rightMargin = if (allowMaxW <= target.measuredWidth) base else 0
      L.d(
        TAG,
        "onPreDraw allowMaxW: " + allowMaxW + ", measuredW:" + target.measuredWidth + ", left: " + left + ", nowRightMargin: " + params.rightMargin
      )
      if (params.rightMargin != rightMargin) {
        params.rightMargin = rightMargin
        target.layoutParams = params
        L.i(TAG, "onPreDraw cancel, rightMargin: $rightMargin") // 取消本次绘制流程, 重新去重布局
        return false
      }
    }
    // Reached when the target is hidden or unsized, or the margin is already right; drawing goes
    // ahead unchanged.
    return true
  }

  companion object {
    private const val TAG = "SceneFamilyNameAdjustor"
  }

  init {
    this.homeNavWrapper = homeNavWrapper
    // Base spacing in pixels, used both as the space kept left of the views and as the margin
    // applied.
    base = homeNavWrapper.context.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_p4)
    val delegate = homeNavWrapper.delegate
    if (delegate is View) {
      delegateV = delegate as View
    }
    isDelegateInflated = delegateV?.parent != null
  }
}
