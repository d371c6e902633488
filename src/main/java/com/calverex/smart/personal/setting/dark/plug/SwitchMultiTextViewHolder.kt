/*
 * Holds the title, subtitle and switch views for one row. update writes the bean into the switch
 * tag, which the delegate's shared listener reads later. It then moves the switch with
 * setCheckedImmediately only when its state differs from isOpen. updateSwitchListener is how the
 * delegate attaches its listener.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchMultiTextViewHolder(itemView: View) : AbsTextViewHolder<SwitchMultiTextBean>(itemView) {
    var titleView: TextView? = null
        private set
    private var subTitleView: TextView? = null
    private var switchButton: SwitchButton? = null

    init {
        titleView = itemView.findViewById<View>(R.id.tv_title_delegate) as TextView
        subTitleView = itemView.findViewById<View>(R.id.tv_descinfo_delegate) as TextView
        switchButton = itemView.findViewById<View>(R.id.sb_subtitle) as SwitchButton
    }

    fun getsSb(): SwitchButton? {
        return switchButton
    }

    /**
     * Replaces any earlier listener; passing null detaches it.
     */
    fun updateSwitchListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        switchButton?.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun update(dataBean: SwitchMultiTextBean) {
        super.update(dataBean)
        // The tag is set before the state change below. If that change triggers the attached
        // listener, the listener reads this bean rather than a previous one.
        switchButton?.setTag(dataBean)
        titleView?.setText(dataBean.text)
        subTitleView?.setText(dataBean.subTitle)
        var open = dataBean.isOpen
        var checked = switchButton?.isChecked
        // Example: with isOpen false and the switch checked, it is set unchecked; with isOpen
        // false and the switch unchecked, no call is made.
        if (open) {
            // If switchButton is null, checked is null and this throws.
            if (!checked!!) {
                switchButton?.setCheckedImmediately(dataBean.isOpen)
            }
        } else if (checked!!) {
            switchButton?.setCheckedImmediately(dataBean.isOpen)
        }
    }
}
