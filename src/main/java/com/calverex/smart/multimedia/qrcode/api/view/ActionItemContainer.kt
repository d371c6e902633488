/*
 * A horizontal row that inflates one icon-and-title view per action item and gives each item an
 * equal share of the width.
 */
package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

/** The row of action buttons under the scan frame, one per item, in the given order. */
class ActionItemContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun bindActions(displayTitle: Boolean, items: List<ScanActionItem>?) {
        // Clearing first makes a second bind replace the buttons rather than add more; a null list
        // leaves the row empty.
        removeAllViews()
        items?.forEach { item ->
            val view = LayoutInflater.from(context).inflate(R.layout.layout_scan_code_icon_item, this, false)
            view.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.icon)
            view.findViewById<TextView>(R.id.tv_title).apply {
                setText(item.title)
                // GONE takes no space, so without titles each button shows only its icon.
                visibility = if (displayTitle) VISIBLE else GONE
            }
            // The torch and album actions cast this context to BaseCaptureActivity, so they act
            // only when the row sits in that page.
            view.setOnClickListener { item.action(context, item) }
            // Zero width with weight 1 splits the width evenly: three items get a third each.
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
