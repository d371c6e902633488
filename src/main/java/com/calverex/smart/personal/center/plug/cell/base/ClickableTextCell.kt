/*
 * Supplies the holder for clickable text cells by inflating the clickable text list layout,
 * unattached, into a ClickableTextViewHolder. Subclasses only implement onBindViewHolder.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ClickableTextCell : BaseArcherCell<ClickableTextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.baselist_delegate_text_clickable2,
            parent, false
        )
        return ClickableTextViewHolder(view)
    }

}
