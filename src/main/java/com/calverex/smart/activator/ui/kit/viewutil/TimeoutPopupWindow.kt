package com.calverex.smart.activator.ui.kit.viewutil

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.sytanix.R

/**
 * The popup a pairing scan shows when it ends without finding a device: its message and a Retry
 * that closes the popup and tells the page to scan again.
 */
class TimeoutPopupWindow private constructor(activity: Activity, content: String, listener: OnClickTimeoutListener) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    interface OnClickTimeoutListener {
        fun onClickTryAgain()
    }

    init {
        val body = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
        }
        body.addView(TextView(activity).apply {
            id = R.id.tv_timeout_content
            text = content
            setTextColor(Color.DKGRAY)
        })
        body.addView(TextView(activity).apply {
            id = R.id.tv_timeout_retry
            setText(R.string.retry)
            setTextColor(Color.BLUE)
            setPadding(0, 48, 0, 0)
            setOnClickListener {
                dismiss()
                listener.onClickTryAgain()
            }
        })
        contentView = body
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, content: String, listener: OnClickTimeoutListener): TimeoutPopupWindow {
            val popup = TimeoutPopupWindow(activity, content, listener)
            // Once the page's window is attached: a scan may end while the page is still being created.
            val decor = activity.window.decorView
            decor.post { if (!activity.isFinishing) popup.showAtLocation(decor, Gravity.BOTTOM, 0, 0) }
            return popup
        }
    }
}
