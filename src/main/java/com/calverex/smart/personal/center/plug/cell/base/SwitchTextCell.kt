/*
 * Supplies the holder for switch-and-text cells by inflating the text-switch list layout,
 * unattached, into a SwitchTextViewHolder. Binding is left to subclasses.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.uispecs.R

abstract class SwitchTextCell : BaseArcherCell<SwitchTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SwitchTextViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.baselist_delegate_text_switch2, parent, false)
        return SwitchTextViewHolder(view)
    }

}
