package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.sdk.ThingSdk

/**
 * The pairing screens' view of the large-screen layout: pad and split-screen state and the sizes
 * their dialogs and pages fit into.
 */
object ActivatorLargeScreenWrapper {
    @JvmStatic
    fun showAsNormalPad(context: Context?): Boolean = LargeScreen.showAsNormalPad(context)

    @JvmStatic
    fun isSplitMode(context: Context?): Boolean = LargeScreen.isSplitMode(context)

    /** The width a popup may take on a pad. */
    @JvmStatic
    fun getMaxWidthForPopup(context: Context): Int = ThingPadUtil.getMaxWidthForDialogOnPad(context)

    /**
     * Width and height the page may use: the split pane in split mode, else the current window.
     */
    @JvmStatic
    fun getActivitySafeSize(context: Context): IntArray =
        if (LargeScreen.isSplitMode(context)) LargeScreen.getSafeAreaSize(context) else LargeScreen.getCurrentWindowSizeInt(context)
}

/** [dp] in pixels at the application's display density. */
fun dp2px(dp: Int): Int = LargeScreen.dp2px(ThingSdk.getApplication(), dp.toFloat())
