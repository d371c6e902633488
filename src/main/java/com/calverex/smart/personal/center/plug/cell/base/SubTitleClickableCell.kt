/*
 * Supplies the holder for subtitle clickable cells by inflating the clickable subtitle list
 * layout, unattached, into a SubTitleViewHolder. Subclasses only implement the binding.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.R

abstract class SubTitleClickableCell : BaseArcherCell<SubTitleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): SubTitleViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.baselist_delegate_text_clickable_subtitle2,
            parent, false
        )
        return SubTitleViewHolder(view)
    }
}
