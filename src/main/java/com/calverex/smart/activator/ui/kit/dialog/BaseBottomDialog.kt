package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper

/**
 * The pairing screens' bottom sheet dialog: no title, a transparent window at the bottom of the
 * screen, as wide as the screen (as wide as a popup may be on a pad).
 */
open class BaseBottomDialog(context: Activity) : Dialog(context) {

    init {
        // Must come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** Fits [window] to the bottom of the screen, with [root] (the content's root) as tall as it needs. */
    fun setWindowParams(root: View?, window: Window?) {
        if (window == null) return
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            ActivatorLargeScreenWrapper.getMaxWidthForPopup(context)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        root?.layoutParams?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            root.layoutParams = it
        }
    }
}
