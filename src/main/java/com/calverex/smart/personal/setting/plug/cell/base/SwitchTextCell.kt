/*
 * Gives subclasses a text row with a switch. onCreateViewHolder inflates
 * baselist_delegate_text_switch2 from the shared uispecs resources without attaching it to the
 * parent, and wraps it in a SwitchTextViewHolder.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.R

abstract class SwitchTextCell : BaseArcherCell<SwitchTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SwitchTextViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.baselist_delegate_text_switch2,
            parent,
            false
        )
        return SwitchTextViewHolder(itemView)
    }
}
