/*
 * Shows a title, a subtitle and a switch for a SwitchTextBean, and keeps the switch matching the
 * bean's isOpen. User toggles are written back to the bean read from itemView.tag before they are
 * passed on.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.switch_

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchTextViewHolder(itemView: View) : AbsBaseViewHolder<SwitchTextBean>(itemView) {
    private val tvTitle : TextView = itemView.findViewById(R.id.tv_title)
    private val tvSubTitle : TextView = itemView.findViewById(R.id.tv_subtitle)
    private val sbtn : SwitchButton= itemView.findViewById(R.id.sbtn)
    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener) {
        sbtn.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            // Keep the bound bean in sync before notifying the caller
            val bean: SwitchTextBean? = itemView.tag as? SwitchTextBean
            // If the tag is not a SwitchTextBean, the write is skipped but the listener still
            // fires. Writing first means a later update() with this bean finds the switch already
            // matching and does not flip it back.
            bean?.isOpen = isChecked
            listener.onCheckedChanged(buttonView, isChecked)
        })
    }

    override fun update(dataBean: SwitchTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvSubTitle.text = dataBean.subtitle
        // The switch is set only when it differs from isOpen: isOpen true with the switch off
        // turns it on, and true with it already on makes no call.
        if (dataBean.isOpen && !sbtn.isChecked) {
            sbtn.setCheckedImmediatelyNoEvent(dataBean.isOpen)
        } else if (!dataBean.isOpen && sbtn.isChecked) {
            sbtn.setCheckedImmediatelyNoEvent(dataBean.isOpen)
        }
    }

}
