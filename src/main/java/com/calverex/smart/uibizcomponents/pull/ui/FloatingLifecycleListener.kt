/*
 * Places a floating view and picks which icon it shows each time its window becomes visible. On a
 * visible event it reads the cached position from AICacheUtils and computes a fallback y near the
 * bottom of the LoftView screen when none is stored. It then moves activityFx there and refreshes
 * its content so that the ImageViews match the cached flag and side. The other lifecycle callbacks
 * only pass through to the interface defaults.
 */
package com.calverex.smart.uibizcomponents.pull.ui

import android.view.View
import android.widget.ImageView
import com.calverex.smart.floatingx.listener.IFxViewLifecycle
import com.calverex.smart.floatingx.view.FxViewHolder
import com.calverex.smart.uibizcomponents.pull.R
import com.calverex.smart.uibizcomponents.pull.utils.AICacheUtils

class FloatingLifecycleListener(
    private val loftView: LoftView,
    private val floatingSize: Int,
    private val bottomSize: Int,
) : IFxViewLifecycle {

    @Deprecated("use initView(holder: FxViewHolder) instead", ReplaceWith("initView(holder)"))
    override fun initView(view: View) {
        super.initView(view)
    }

    override fun detached(view: View) {
        super.detached(view)
    }

    override fun attach(view: View) {
        super.attach(view)
    }

    override fun windowsVisibility(visibility: Int) {
        super.windowsVisibility(visibility)
        if (visibility == View.VISIBLE) {
            val location = AICacheUtils.instance.getAIFloatingXLocation()
            var y = location.second
            // A stored y of exactly 0f counts as no saved position, for example screenHeight 2000,
            // floatingSize 150 and bottomSize 100 give y = 1750f. The cached x is used as it is,
            // even when it is also 0f.
            if (location.second == 0f) {
                y = (loftView.screenHeight - floatingSize - bottomSize).toFloat()
            }
            // When activityFx is null, neither the move nor the content update runs.
            loftView.activityFx?.move(location.first, y, false)
            loftView.activityFx?.updateViewContent { view -> updateFloatingIcons(location, view) }
        }
    }

    companion object {
        private fun updateFloatingIcons(
            it: Pair<Float, Float>,
            view: FxViewHolder,
        ) {
            // These casts throw if the holder lacks any of the three ids or if one is not an
            // ImageView.
            val ivLeft = view.getView(R.id.ivLeft) as ImageView
            val ivRight = view.getView(R.id.ivRight) as ImageView
            val ivDefault = view.getView(R.id.ivDefault) as ImageView
            // isShowFloating is also true when the key is unset or the cache is not initialised,
            // so only the default icon shows then. Otherwise the side icon follows the sign of x:
            // x > 0 shows ivRight, and x <= 0 shows ivLeft.
            if (AICacheUtils.instance.isShowFloating()) {
                ivDefault.visibility = View.VISIBLE
                ivLeft.visibility = View.INVISIBLE
                ivRight.visibility = View.INVISIBLE
            } else {
                ivDefault.visibility = View.INVISIBLE
                // floating on right
                if (it.first > 0) {
                    ivLeft.visibility = View.INVISIBLE
                    ivRight.visibility = View.VISIBLE
                } else {
                    ivLeft.visibility = View.VISIBLE
                    ivRight.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun initView(holder: FxViewHolder) {
        super.initView(holder)
    }
}
