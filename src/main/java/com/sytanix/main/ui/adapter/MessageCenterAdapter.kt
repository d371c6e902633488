package com.sytanix.main.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.mesage.bean.IMessage
import com.sytanix.basesdk.mesage.bean.MessageDevice
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.utils.AppDeviceManager
import com.sytanix.main.R
import com.sytanix.main.bean.MessageType

/**
 * 消息中心
 */

class MessageCenterAdapter(mContext: Context, list: ArrayList<IMessage>) :
        CommonAdapter<IMessage>(mContext, list, R.layout.item_message_center) {

    /**
     * These values index icons through getIcon, so they must stay 1, 2, 3 in the same order as the
     * drawables listed below.
     */
    companion object {
        const val MESSAGE_DEVICE = 1
        const val MESSAGE_AUTH = 2
        const val MESSAGE_SYSTEM = 3

        val icons = arrayListOf(R.drawable.ic_message_device, R.drawable.ic_message_auth, R.drawable.ic_message_system)

        /**
         * Type must be 1 to 3; 0 or anything above the list size throws IndexOutOfBoundsException.
         */
        fun getIcon(type: Int): Int {
            return icons[type - 1]
        }
    }

    override fun bindData(holder: ViewHolder, data: IMessage, position: Int) {
        // Both icon views are toggled on every bind so a recycled row never keeps the icon of the
        // other message kind.
        holder?.setViewVisibility(R.id.ivDeviceIcon, data is MessageDevice)
        holder?.setViewVisibility(R.id.ivIcon, data is MessageType)
        if (data is MessageType) {
            holder?.setText(R.id.tvMessageType, data.title)
            holder?.setText(R.id.tvContent, data.content)

            data?.messageCount?.time?.let {
                // Keeps the first 23 characters, the length of yyyy-MM-dd'T'HH:mm:ss.SSS without
                // quotes, dropping any zone suffix; shorter strings throw.
                holder?.setText(R.id.tvRight, DateUtils.formatDate(DateUtils.dateToStamp(it.substring(0, 23), "yyyy-MM-dd'T'HH:mm:ss.SSS"), "MM/dd HH:mm"))
            }
            holder?.setImageResource(R.id.ivIcon, getIcon(data.type))

            // Red dot only when a count object exists and its count is above zero.
            holder?.setViewVisibility(R.id.ivPoint, data?.messageCount != null && data?.messageCount!!.count > 0)
        } else if (data is MessageDevice) {
            // With no last message, the product name stands in as content and the time is hidden.
            if (data.last_message == null) {
                holder?.setText(R.id.tvMessageType, data.name)
                holder?.setText(R.id.tvContent, data.product_name)

                holder?.setViewVisibility(R.id.tvRight, false)
            } else {
                holder?.setText(R.id.tvMessageType, data.name)
                holder?.setText(R.id.tvContent, data.last_message?.content ?: data.product_name)

                data.last_message?.create_time?.let {
                    holder?.setText(R.id.tvRight, DateUtils.formatDate(DateUtils.dateToStamp(it.substring(0, 23), "yyyy-MM-dd'T'HH:mm:ss.SSS"), "MM/dd HH:mm"))
                }
            }

            (holder?.getView(R.id.ivDeviceIcon) as ImageView).setImageResource(AppDeviceManager.getInstance().getDeiceIcon(data.product_type))


            // Unread dot for devices follows unread_count alone.
            holder?.setViewVisibility(R.id.ivPoint, data.unread_count > 0)

        }
    }
}
