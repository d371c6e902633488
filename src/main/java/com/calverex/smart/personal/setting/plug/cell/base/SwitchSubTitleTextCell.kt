/*
 * Gives subclasses a row with a title, a subtitle and a switch. The layout comes from this
 * module's resources, and it is wrapped in the SwitchSubTitleTextViewHolder declared alongside.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.personal.setting.plug.R

abstract class SwitchSubTitleTextCell : BaseArcherCell<SwitchSubTitleTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SwitchSubTitleTextViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.baselist_delegate_text_subtitle_switch,
            parent,
            false
        )
        return SwitchSubTitleTextViewHolder(itemView)
    }
}
