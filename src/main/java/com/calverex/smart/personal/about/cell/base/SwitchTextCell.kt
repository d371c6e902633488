/*
 * Gives BaseArcherCell a SwitchTextViewHolder around a newly inflated text-and-switch row, so
 * subclasses only implement binding.
 */
package com.calverex.smart.personal.about.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.R

abstract class SwitchTextCell : BaseArcherCell<SwitchTextViewHolder>(){

    /**
     * Each call inflates a new row that is not attached to parent; the base class tags it with the
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SwitchTextViewHolder {
        return SwitchTextViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_text_switch2,
                parent,
                false)
        )
    }
}
