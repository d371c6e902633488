/*
 * Runs on a view's thread in one of two modes that a diff-layer view group needs for its page. The
 * primary constructor injects the group into the page's svgParent. The secondary constructor,
 * whose parameters come in a different order, only moves its left margin. In both modes the
 * horizontal offset is the hit area's left position scaled by page.sizeRatio.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup

class DiffLayerViewTask(
  private val page: DiffLayerPage,
  private val viewGroup: DiffLayerScrollableViewGroup,
  private val hitAreaParams: HitAreaParams,
) : Runnable {
  // 0: update the left margin, 1: inject the view into the page
  private var type = 1

  constructor(
    viewGroup: DiffLayerScrollableViewGroup,
    hitAreaParams: HitAreaParams,
    page: DiffLayerPage,
  ): this(page, viewGroup, hitAreaParams) {
    type = 0
  }

  override fun run() {
    when (type) {
      0 -> {
        // The cast assumes the group already carries margin layout params, as it does after being
        // injected in mode 1. Assigning the params back makes the change take effect.
        val layoutParams = viewGroup.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
          (hitAreaParams.viewPos.left * page.sizeRatio).toInt()
        viewGroup.layoutParams = layoutParams
      }
      else -> {
        try {
          val scrollY = page.scrollY
          if (scrollY != 0) {
            // Scrolling first keeps the new group aligned with where the page is already scrolled.
            // At 0 no scroll is needed.
            viewGroup.scrollTo(0, scrollY)
          }

          val svgParent = page.svgParent
          // When the page has no svgParent yet, nothing is added and the task ends quietly.
          if (svgParent != null) {
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.leftMargin = (hitAreaParams.viewPos.left * page.sizeRatio).toInt()
            svgParent.addView(viewGroup, layoutParams)
          }
        } catch (e: Exception) {
          GZLLog.logError("DiffLayerPage", "Error when call injectNativeViewToParent ", null)
          e.printStackTrace()
        }
      }
    }
  }
}
