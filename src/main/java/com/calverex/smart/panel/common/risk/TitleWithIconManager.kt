/*
 * A dialog title manager that fills an inflated layout's title, tip and icon from resource IDs.
 * The ITitleManager base class supplies mContentView from layoutId, and init shows or hides each
 * of the three parts.
 */
package com.calverex.smart.panel.common.risk

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.ITitleManager

class TitleWithIconManager(
    context: Context,
    @LayoutRes layoutId: Int,
    private val titleResId: Int,
    private val tipResId: Int,
    private val iconResId: Int
) : ITitleManager(context, layoutId) {
    init {
        // The layout passed in must contain views with the ids tv_title, tv_tip and title_icon.
        val tv_title: TextView = mContentView.findViewById(R.id.tv_title)
        val tv_tip: TextView = mContentView.findViewById(R.id.tv_tip)
        val iv_icon: ImageView = mContentView.findViewById(R.id.title_icon)
        // An ID of zero or below hides the view instead of setting it, so a caller can pass 0 to
        // leave a part out. The text and icon checks below follow the same rule.
        if (titleResId > 0) {
            tv_title.visibility = View.VISIBLE
            tv_title.setText(titleResId)
        } else {
            tv_title.visibility = View.GONE
        }
        if (tipResId > 0) {
            tv_tip.visibility = View.VISIBLE
            tv_tip.setText(tipResId)
        } else {
            tv_tip.visibility = View.GONE
        }
        if (iconResId > 0) {
            iv_icon.visibility = View.VISIBLE
            iv_icon.setImageResource(iconResId)
        } else {
            iv_icon.visibility = View.GONE
        }
    }
}
