/*
 * Shows TagManagerHubItem entries as an arrowed list popover inside a focusable, wrap-content
 * PopupWindow tied to an anchor view. On tablets the popover is measured first; if it does not fit
 * below the anchor, the arrow flips and the window is placed above the anchor by explicit
 * coordinates. Otherwise it drops down from the anchor. Clicks go through TagPopItemClickListener,
 * which gets the window and the items.
 */
package com.calverex.smart.family.roomwithtag.iview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import com.calverex.dimencompat.R
import com.calverex.smart.homepage.getActivity
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.popover.ThingCommonListPopover
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.stencil.utils.PadUtil

object TagManagerOptionsHub {

    /**
     * Returns the height of the decor view's direct child that is the status bar background, or 0
     * if there is no such child.
     */
    private fun getStatusHeight(viewGroup: ViewGroup): Int {
        val number = viewGroup.childCount
        for (i in 0 until number) {
            val mChildView = viewGroup.getChildAt(i)
            if (mChildView.id == android.R.id.statusBarBackground) {
                return mChildView.height
            }
        }
        return 0
    }

    /**
     * Measures with an AT_MOST bound in both directions, so the measured width and height give the
     * wrap-content size before layout.
     */
    private fun measure(view: View) {
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        view.measure(widthSpec, heightSpec)
    }

    fun showHub(context: Context, anchor: View, list: List<TagManagerHubItem>) {
        // With no activity there is no window to size against, so nothing is shown.
        val hole = getActivity(context = context) ?: return
        val popupWindow = PopupWindow(context).apply {
            val size = ViewGroup.LayoutParams.WRAP_CONTENT
            height = size
            width = size
            setBackgroundDrawable(ColorDrawable())
            isFocusable = true
        }
        val decorView = hole.window.decorView
        val anchorLocation = IntArray(2).apply {
            anchor.getLocationInWindow(this)
        }
        val content = FrameLayout(context).apply {
            minimumWidth = context.resources.getDimensionPixelSize(R.dimen.thing_dp_150)
        }
        val popover = ThingCommonListPopover(context).apply {
            setArrowOrientation(0)
            setItemClickListener(TagPopItemClickListener(popupWindow, list))
            setOptions(list.map { it.toOption() } as ArrayList<ThingCommonPopoverOption>)
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ThingTheme.b4))
            ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC_IN)
        }
        var needDown = true
        if (PadUtil.isPad()) {
            measure(popover)
            // Space left below the anchor. For example, a decor height of 2000, a popover height
            // of 600, an anchor height of 100 and an anchor top of 1500 give -200, so the popover
            // opens upward.
            val height = decorView.height - popover.measuredHeight - anchor.height - anchorLocation[1]
            if (height < 0) {
                needDown = false
                popover.setArrowOrientation(1)
            }
        }
        val arrow = context.resources.getDimensionPixelSize(R.dimen.thing_dp_12)
        val arrowWidth = context.resources.getDimensionPixelSize(R.dimen.thing_dp_18)
        // Sets how far the arrow sits from the right edge so it points at the anchor's centre. For
        // example, width 1200, anchor 80 wide at x 1000, arrow width 18 and arrow 12 give
        // 1200-40-1000-9-12 = 139.
        val arrowMargin =
            decorView.width - anchor.width / 2 - anchorLocation[0] - arrowWidth / 2 - arrow
        popover.apply {
            setArrowRightMargin(arrowMargin)
            setArrowDirection(2)
        }
        content.addView(
            popover, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
        popupWindow.contentView = content
        if (needDown) {
            popupWindow.showAsDropDown(anchor, 0, 0, 0)
        } else {
            // The content's right edge meets the window's right edge. Its y is the anchor's top
            // minus the content height plus the status bar height.
            measure(popupWindow.contentView)
            val x = decorView.width - popupWindow.contentView.measuredWidth
            val height = anchorLocation[1] - popupWindow.contentView.measuredHeight + getStatusHeight(decorView as ViewGroup)
            popupWindow.showAtLocation(hole.window.decorView, 0, x, height)
        }
    }

}
