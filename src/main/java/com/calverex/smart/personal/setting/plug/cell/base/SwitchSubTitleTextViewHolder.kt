/*
 * Holds a row's title, subtitle and SwitchButton views and copies a SwitchSubTitleTextBean into
 * them on each update.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchSubTitleTextViewHolder(itemView: View) :
    AbsTextViewHolder<SwitchSubTitleTextBean>(itemView) {

    val subTitleView: TextView = itemView.findViewById(R.id.menu_list_subtitle)
    val titleView: TextView = itemView.findViewById(R.id.menu_list_title)
    @get:JvmName("getsSb")
    val sSb: SwitchButton = itemView.findViewById(R.id.sb_subtitle)

    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.sSb.setOnCheckedChangeListener(listener)
    }

    override fun update(dataBean: SwitchSubTitleTextBean) {
        super.update(dataBean)

        // Stores the bean as the switch's tag, so code that is handed the switch, such as its
        // checked-change listener, can reach the row's data.
        this.sSb.tag = dataBean
        this.titleView.text = dataBean.getText()
        this.subTitleView.text = dataBean.subTitle

        // The switch changes only when its checked state differs from isOpen. For example, isOpen
        // true with the switch already on leaves it untouched, while isOpen false with the switch
        // on turns it off through setCheckedImmediately.
        if (dataBean.isOpen) {
            if (!this.sSb.isChecked) {
                this.sSb.setCheckedImmediately(dataBean.isOpen)
            }
        } else if (this.sSb.isChecked) {
            this.sSb.setCheckedImmediately(dataBean.isOpen)
        }
    }
}
