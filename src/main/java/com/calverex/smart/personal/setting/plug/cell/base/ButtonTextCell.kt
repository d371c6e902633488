/*
 * Gives subclasses a button-and-text row. onCreateViewHolder inflates
 * baselist_delegate_text_button2 without attaching it to the parent, and wraps it in a
 * ButtonTextViewHolder. Binding is left to each subclass.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ButtonTextCell : BaseArcherCell<ButtonTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ButtonTextViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.baselist_delegate_text_button2, parent, false)
        return ButtonTextViewHolder(itemView)
    }
}
