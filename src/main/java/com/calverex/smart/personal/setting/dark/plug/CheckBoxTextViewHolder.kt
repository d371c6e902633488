/*
 * Shows a title next to a checkbox that cannot be clicked or focused, so taps land on the whole
 * row instead. update stores the bean as the checkbox tag and syncs the checked state. The row
 * click handler reads that tag back and drops taps on an item that is already open.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

class CheckBoxTextViewHolder(itemView: View) : AbsTextViewHolder<CheckBoxTextBean>(itemView) {
    var titleView: TextView? = null
        private set
    private var checkBox: CheckBoxWithAnim? = null

    init {
        titleView = itemView.findViewById<View>(R.id.tv_title_delegate) as TextView
        checkBox = itemView.findViewById<View>(R.id.ck_img) as CheckBoxWithAnim
        // Turning off click and focus on the checkbox lets the row's own click listener receive
        // every tap.
        checkBox?.setClickable(false)
        checkBox?.setFocusable(false)
    }

    fun getsSb(): CheckBoxWithAnim? {
        return checkBox
    }

    public override fun update(dataBean: CheckBoxTextBean) {
        super.update(dataBean)
        // The click handler finds its bean through this tag, so update must run before clicks
        // carry the right item.
        checkBox?.setTag(dataBean)
        titleView?.setText(dataBean.text)
        // setChecked is called only when the state differs: with isOpen true and the box
        // unchecked, it becomes checked; with isOpen true and the box already checked, nothing is
        // called.
        var open = dataBean.isOpen
        var checked = checkBox?.isChecked
        if (open) {
            // If checkBox is null, checked is null and this throws.
            if (!checked!!) {
                checkBox?.setChecked(dataBean.isOpen)
            }
        } else if (checked!!) {
            checkBox?.setChecked(dataBean.isOpen)
        }
    }

    fun setOnItemClickListener(onItemClickListener: Function1<CheckBoxTextBean?, Unit>?) {
        // Replaces any earlier click listener on the row.
        itemView.setOnClickListener {
            val bean = checkBox?.tag as? CheckBoxTextBean
            // An item that is already selected ignores clicks
            if (bean != null && bean.isOpen) {
                return@setOnClickListener
            }
            // bean is null if update has not yet set the tag.
            onItemClickListener?.invoke(bean)
        }
    }
}
