/*
 * Builds a row from the shared baselist_delegate_empty layout, held in an EmptyViewHolder.
 * onCreate is overridden with an empty body, so unlike the base class this cell is never passed to
 * containerControl.updateCell on creation.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.uispecs.R

abstract class EmptyHeaderCell : BaseArcherCell<EmptyViewHolder>() {

    override fun onCreate(context: Context?) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.baselist_delegate_empty,
                parent,
                false
            )
        return EmptyViewHolder(itemView)
    }
}
