/*
 * Shows a popup menu under or above an anchor view, listing scene actions taken from the menu
 * data, and runs the chosen action with the scene id. The constructor builds the options and their
 * callbacks, then measures the menu against the room left below the anchor to choose drop-down or
 * above-anchor placement. show() places the popup and then attaches a HollowView to the decor view
 * that targets the anchor and, one frame later, the popup content. Any dismissal runs the
 * overlay's reverse animation and removes it. The anchor's window position is read once at
 * construction, so show() assumes the anchor has not moved since.
 */
package com.calverex.smart.scene.home.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.DropdownMenuLayoutBinding
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon

/**
 * @param activity activity of app 应用的activity
 * @param anchor view that menu appears at 菜单所在的view
 */
class FloatMenuV2(
    val activity: Activity,
    private val sceneId: String,
    menuData: DropdownMenuDataV2,
    private val anchor: View,
) : PopupWindow(activity) {
    /**
     * Inflated with no parent; its root becomes the popup's content view.
     */
    val binding: DropdownMenuLayoutBinding
    /**
     * Read from the same dimen as defaultRadius; this one is used for the popup content target and
     * defaultRadius for the anchor target.
     */
    private val popupRadius by lazy { getAppDimen(R.dimen.thing_theme_dimen_c3_1).toFloat() }
    private val defaultRadius by lazy { getAppDimen(R.dimen.thing_theme_dimen_c3_1).toFloat() }
    /**
     * Starts true and is set false in init only when the measured menu does not fit below the
     * anchor.
     */
    private var showAsDropDown: Boolean = false
    /**
     * Filled once in init and used both for the fit check and for placing the menu above the
     * anchor.
     */
    private val anchorLocation = IntArray(2)
    private val decorView: View
    /**
     * Created on first show and set back to null once the overlay has been removed.
     */
    private var hollowView: HollowView? = null

    init {
        decorView = activity.window.decorView
        anchor.getLocationInWindow(anchorLocation)
        binding = DropdownMenuLayoutBinding.inflate(
            LayoutInflater.from(activity),
            null,
            false
        )
        showAsDropDown = true
        val color = ContextCompat.getColor(activity, R.color.thing_theme_color_b4_n1)
        val clp = binding.clpFunc
        val options = mutableListOf<ThingCommonPopoverOption>()
        val actions = mutableMapOf<ThingCommonPopoverOption, ((String) -> Unit)>()
        // Menu order follows the key order of menuData.options; a key matched by no branch adds no
        // option.
        menuData.options.keys.forEach { k ->
            when (k) {
                DropdownMenuTypeV2.DELAY_EXECUTION -> {
                    options.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(
                                    activity.getResources(),
                                    com.calverex.smart.scene.home.R.drawable.scene_ic_card_menu_delay,
                                    null
                                ), color
                            ),
                            activity.getString(com.calverex.smart.scene.business.R.string.scene_add_delay)
                        )
                    )
                    // Keys each option object to its callback, so a click can find its action by
                    // option; the fallback logs an error instead of throwing.
                    actions[options.last()] =
                        menuData.options.getOrElse(k) { { _: String -> L.e(TAG, "No action provided for $k") } }
                }

                // Uses the same icon as DELAY_EXECUTION and differs only in its text.
                DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION -> {
                    options.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(
                                    activity.getResources(),
                                    com.calverex.smart.scene.home.R.drawable.scene_ic_card_menu_delay,
                                    null
                                ), color
                            ),
                            activity.getString(com.calverex.smart.scene.business.R.string.scene_del_delay)
                        )
                    )
                    actions[options.last()] =
                        menuData.options.getOrElse(k) { { _: String -> L.e(TAG, "No action provided for $k") } }
                }

                DropdownMenuTypeV2.EDIT_SCENE_DETAIL -> {
                    options.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(
                                    activity.getResources(),
                                    com.calverex.smart.scene.home.R.drawable.scene_ic_card_menu_edit,
                                    null
                                ), color
                            ),
                            activity.getString(com.calverex.smart.scene.business.R.string.scene_edit_rule)
                        )
                    )
                    actions[options.last()] =
                        menuData.options.getOrElse(k) { { _: String -> L.e(TAG, "No action provided for $k") } }
                }
            }
        }
        clp.setOptions(options)
        clp.setItemClickListener(object : IThingCommonPopoverItemListener {
            override fun onItemClick(position: Int, option: String) {
                LogUtils.appendDebug(
                    StringBuilder("onItemClick: index=").append(position).append(", option="),
                    option,
                    TAG
                )
                // The position indexes the same list given to setOptions, and the callback
                // receives the scene id, not the option text.
                actions[options[position]]?.invoke(sceneId)
                if (isShowing) {
                    // Dismissing also triggers onPopupDismissed, which tears down the overlay.
                    dismiss()
                }
            }
        })
        clp.hideArrow()
        clp.hideDivider()
        clp.setBottomMargin(0)
        clp.setBackground(
            ContextCompat.getDrawable(
                binding.root.context,
                com.calverex.smart.scene.home.R.drawable.popover_bg
            )
        )

        // Measured before showing so its wrap-content height is known for the fit check.
        clp.measure()
        val clpHeight =
            (clp.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.let { it + clp.measuredHeight }
                ?: clp.measuredHeight
        // Not enough room below the anchor: show the menu above it instead
        if (decorView.height - UIUtil.getNavigationBarHeight(activity) - anchorLocation[1] - anchor.height - clpHeight < 0) {
            // Example: decor height 2000, nav bar 100, anchor top 1500, anchor height 200 and menu
            // 300 give 2000-100-1500-200-300 = -100, so the menu goes above.
            showAsDropDown = false
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup is as wide as the anchor.
        width = anchor.width
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())

        isFocusable = true
        contentView = binding.root
        // Ties overlay removal to every way the popup closes, including an outside touch.
        setOnDismissListener(::onPopupDismissed)

    }

    private fun onPopupDismissed() {
        dismissHollowView()
    }

    fun show(gravity: Int, yoff: Int = 0) {
        // A fixed 5dp gap plus the caller's offset: added downward below the anchor, subtracted
        // upward above it.
        val yOff = UIUtil.dp2px(activity, 5f)
        if (showAsDropDown)
            showAsDropDown(anchor, 0, yOff + yoff, gravity)
        else {
            // Measured again so the menu's bottom can sit the gap above the anchor top; for
            // example, anchor top 1500, height 300, a 15px gap and yoff 0 give y = 1185.
            contentView.measure()
            showAtLocation(
                activity.window.decorView,
                Gravity.NO_GRAVITY,
                anchorLocation[0],
                anchorLocation[1] - contentView.measuredHeight - yOff - yoff
            )
        }
        // Attached after the popup is shown, so the isShowing check in the posted addHollowTarget
        // can pass.
        showHollowView()
    }

    /**
     * Returns the height of the decor child whose id is the status bar background, or 0 if there
     * is no such child.
     */
    private fun getStatusHeight(decorView: ViewGroup): Int {
        for (i in 0 until decorView.childCount) {
            val child = decorView.getChildAt(i)
            if (child.id == android.R.id.statusBarBackground) {
                return child.height
            }
        }
        return 0
    }

    /**
     * The 9999 AT_MOST bounds let the view take its wrap-content size.
     */
    private fun View.measure() = this.measure(
        View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
    )

    private fun showHollowView() {
        // Already attached, so it is not added twice.
        if (hollowView?.parent != null) return
        if (hollowView == null) {
            hollowView = HollowView(activity)
        }
        // The overlay is added only when the decor view is a FrameLayout; otherwise nothing is
        // shown.
        val decorFrame = decorView as? FrameLayout ?: return
        hollowView?.let { hv ->
            hv.setTarget(null, anchor, defaultRadius)
            // Posted so the content has been laid out and has a window position before it becomes
            // a second target.
            contentView?.post { addHollowTarget(hv) }
            decorFrame.addView(hv)
            hv.start()
        }
    }

    private fun addHollowTarget(hv: HollowView) {
        // Does nothing if the popup was dismissed or detached before the posted call ran.
        if (!isShowing || contentView == null || contentView.parent == null) return
        val loc = IntArray(2)
        contentView.getLocationInWindow(loc)
        // A location of (0,0) is taken as not yet placed, so no content target is added then.
        if (loc[0] > 0 || loc[1] > 0) {
            hv.addTarget(contentView, popupRadius)
            hv.invalidate()
        }
    }

    private fun dismissHollowView() {
        val hv = hollowView ?: return
        val parent = hv.parent
        if (parent != null) {
            // Removal waits for the reverse animation; a cancel is routed to onAnimationEnd so the
            // overlay is removed either way.
            hv.reverse(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    onAnimationEnd(animation)
                }
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    (hv.parent as? ViewGroup)?.removeView(hv)
                    hv.clearTarget()
                    hollowView = null
                }
            })
        } else {
            // Never attached, so only its state is reset.
            hv.clearTarget()
            hollowView = null
        }
    }

    companion object {
        const val TAG = "OptimizeManualList_FloatMenuV2"

        /**
         * Lets Java callers trigger the same teardown through a static method.
         */
        @JvmStatic
        fun onPopupDismissed(menu: FloatMenuV2) = menu.onPopupDismissed()
    }
}
