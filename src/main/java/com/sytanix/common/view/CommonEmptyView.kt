/*
 * Shows an empty-state image and text from an inflated layout, with chainable setters to change
 * either one.
 */
package com.sytanix.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sytanix.baseui.R

class CommonEmptyView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private var ivEmpty: ImageView? = null
    private var tvEmpty: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        // Attaching to this view makes the layout's views its children, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true)
        ivEmpty = findViewById<ImageView>(R.id.ivEmpty)
        tvEmpty = findViewById<TextView>(R.id.tvEmpty)
    }

    /**
     * Returns this for chaining; does nothing if ivEmpty was not found.
     */
    fun setEmptyImage(resId: Int): CommonEmptyView {
        ivEmpty?.setImageResource(resId)
        return this
    }

    fun setEmptyText(text: String): CommonEmptyView {
        tvEmpty?.text = text
        return this
    }


    companion object {
        const val TAG = "CalendarView"
    }
}
