/*
 * Gives subclasses a clickable row with a subtitle. onCreateViewHolder inflates
 * baselist_delegate_text_clickable_subtitle2, leaving attachment to the list, and wraps it in a
 * SubTitleViewHolder. Binding the data is left to subclasses.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.R

abstract class SubTitleClickableCell : BaseArcherCell<SubTitleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SubTitleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.baselist_delegate_text_clickable_subtitle2,
            parent,
            false
        )
        return SubTitleViewHolder(itemView)
    }
}
