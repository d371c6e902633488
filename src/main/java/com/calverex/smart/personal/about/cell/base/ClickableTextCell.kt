/*
 * Gives BaseArcherCell a ClickableTextViewHolder around a newly inflated clickable text row, so
 * subclasses only implement binding.
 */
package com.calverex.smart.personal.about.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.smart.uispecs.R

/**
 * Clickable Item
 */
abstract class ClickableTextCell: BaseArcherCell<ClickableTextViewHolder>() {

    /**
     * Each call inflates a new row that is not attached to parent; the base class tags it with the
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        return ClickableTextViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_text_clickable2,
                parent, false)
        )
    }
}
