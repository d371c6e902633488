/*
 * Binds IMessage rows for three concrete types, DeviceMessage, MessageSystem and MessageAuth, each
 * showing its title, its content and a reformatted creation time. Any other IMessage type gets
 * only the unread dot and the click handlers. Two tap areas report to onItemClickListener with a
 * type code: llRight sends CLICK_DELETE and rlContent sends CLICK_ITEM, so one callback covers
 * both actions.
 */
package com.sytanix.main.ui.adapter

import android.content.Context

import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.mesage.bean.DeviceMessage
import com.sytanix.basesdk.mesage.bean.IMessage
import com.sytanix.basesdk.mesage.bean.MessageAuth
import com.sytanix.basesdk.mesage.bean.MessageSystem
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

/**
 * 消息
 */
class MessageAdapter(mContext:Context, list:ArrayList<IMessage>)
    :CommonAdapter<IMessage>(mContext,list, R.layout.item_message)
{
    /**
     * Passed as the type argument of OnItemClickListener.onClick to tell the two tap targets
     * apart.
     */
    companion object{
        const val CLICK_ITEM = 0
        const val CLICK_DELETE = 1
    }

    override fun bindData(holder: ViewHolder, data: IMessage, position: Int) {
        // The dot shows unless is_read is true, so a null is_read counts as unread.
        holder.setViewVisible(R.id.ivPoint,!(data.is_read ?: false))
        when(data){
            is DeviceMessage -> {
                holder.setText(R.id.tvMessageType,data.title)
                holder.setText(R.id.tvContent,data.content)
                // Keeps the first 23 characters, which is exactly the length of
                // yyyy-MM-dd'T'HH:mm:ss.SSS without its quotes, so any trailing zone suffix is
                // dropped before parsing. A create_time shorter than 23 characters throws
                // StringIndexOutOfBoundsException.
                val substring: String = data.create_time.substring(0, 23)
                val longDate: Long = DateUtils.dateToStamp(substring,"yyyy-MM-dd'T'HH:mm:ss.SSS")
                holder.setText(R.id.tvRightTime,DateUtils.formatDate(longDate,"MM/dd HH:mm"))
            }
            is MessageSystem -> {
                holder.setText(R.id.tvMessageType,data.title)
                holder.setText(R.id.tvContent,data.content)
                val substring: String = data.create_time.substring(0, 23)
                val longDate: Long = DateUtils.dateToStamp(substring,"yyyy-MM-dd'T'HH:mm:ss.SSS")
                holder.setText(R.id.tvRightTime,DateUtils.formatDate(longDate,"MM/dd HH:mm"))
            }
            is MessageAuth -> {
                holder.setText(R.id.tvMessageType,data.title)
                holder.setText(R.id.tvContent,data.content)
                val substring: String = data.create_time.substring(0, 23)
                val longDate: Long = DateUtils.dateToStamp(substring,"yyyy-MM-dd'T'HH:mm:ss.SSS")
                holder.setText(R.id.tvRightTime,DateUtils.formatDate(longDate,"MM/dd HH:mm"))
            }
        }
        holder.setOnClickListener(R.id.llRight,{
            onItemClickListener?.onClick(data,position, CLICK_DELETE)
        })
        holder.setOnClickListener(R.id.rlContent,{
           onItemClickListener?.onClick(data,position, CLICK_ITEM)
        })
    }


    //添加选中条目点击事件
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: IMessage,position: Int,type:Int)
    }
}
