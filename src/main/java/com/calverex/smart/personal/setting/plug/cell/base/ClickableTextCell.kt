/*
 * Gives subclasses a clickable text row. onCreateViewHolder inflates
 * baselist_delegate_text_clickable2 with attachToRoot false, leaving attachment to the list, and
 * wraps it in a ClickableTextViewHolder. Subclasses still implement onBindViewHolder.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ClickableTextCell : BaseArcherCell<ClickableTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.baselist_delegate_text_clickable2,
            parent,
            false
        )
        return ClickableTextViewHolder(itemView)
    }
}
