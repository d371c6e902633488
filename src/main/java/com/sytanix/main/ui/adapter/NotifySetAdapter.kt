/*
 * Binds each NotificationEnable row to a label with its device name and a toggle CheckBox showing
 * notification_enabled. Each toggle goes to onItemCheckListener with the item and its position.
 * The adapter never changes the item itself.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton

import com.sytanix.basesdk.usercenter.bean.NotificationEnable
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

/**
 * 通知、消息推送设置适配器
 */
class NotifySetAdapter(mContext: Context, list: ArrayList<NotificationEnable>) :
        CommonAdapter<NotificationEnable>(mContext, list, R.layout.item_notify_set) {

    var onItemCheckListener: OnItemCheckListener? = null

    /**
     * The listener is cleared before isChecked is assigned, so setting the state of a recycled
     * view does not fire a listener bound for an earlier row. A null notification_enabled shows as
     * unchecked.
     */
    override fun bindData(holder: ViewHolder, data: NotificationEnable, position: Int) {
        holder.setText(R.id.tvContent, data?.device?.name.toString())

        (holder.getView(R.id.cbToggle) as CheckBox).setOnCheckedChangeListener(null)
        (holder.getView(R.id.cbToggle) as CheckBox).isChecked = data?.notification_enabled ?: false
        (holder.getView(R.id.cbToggle) as CheckBox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                onItemCheckListener?.onCheck(data, isChecked, position)
            }
        })
    }

    interface OnItemCheckListener {
        fun onCheck(item: NotificationEnable, isChecked: Boolean, position: Int)
    }
}
