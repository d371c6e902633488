/*
 * Builds a row from baselist_delegate_view_group_empty, taken from this module's own resources
 * rather than the shared uispecs ones, held in an EmptyViewHolder. Its empty onCreate means the
 * cell is not passed to containerControl.updateCell when created.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

abstract class PlaceholderCell : BaseArcherCell<EmptyViewHolder>() {

    override fun onCreate(context: Context?) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.baselist_delegate_view_group_empty,
                parent,
                false
            )
        return EmptyViewHolder(itemView)
    }

}
