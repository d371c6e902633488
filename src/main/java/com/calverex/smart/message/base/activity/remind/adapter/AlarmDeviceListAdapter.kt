/*
 * Shows a list of alarm devices, each row with an icon loaded from a URL, the device name and a
 * count formatted as noticeNum/allNoticeNum. ListAdapter holds the current list and uses the Diff
 * callback to work out which rows change when a new list is submitted. An optional callback set by
 * setOnItemClickListener receives the row position and the device when a row is tapped.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean

class AlarmDeviceListAdapter : ListAdapter<WarnDeviceBean.WarnDevice, AlarmDeviceListAdapter.AlarmListViewHolder>(Diff) {

    /**
     * Null means tapping a row does nothing; it is read at click time, so replacing it also
     * affects rows that are already bound.
     */
    private var onItemClickListener : ((Int, WarnDeviceBean.WarnDevice) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((Int, WarnDeviceBean.WarnDevice) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }


    override fun onBindViewHolder(holder: AlarmListViewHolder, position: Int) {
        val item = getItem(position)
        holder.tvTitle.text = item.name
        // For example, noticeNum 3 and allNoticeNum 10 show as "3/10".
        holder.tvSubTitle.text = "${item.noticeNum}/${item.allNoticeNum}"
        // SimpleDraweeView loads the image from the URL string itself, so binding does not wait
        // for the download.
        holder.iconView.setImageURI(item.iconUrl)
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position, item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.personal_item_alarm_device,
            parent,
            false
        )
        return AlarmListViewHolder(view)
    }

    class AlarmListViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused each time the holder is rebound.
         */
        val iconView = itemView.findViewById<SimpleDraweeView>(R.id.iconView)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = itemView.findViewById<TextView>(R.id.tvSubTitle)
    }

    /** diff callback */
    object Diff : DiffUtil.ItemCallback<WarnDeviceBean.WarnDevice>() {

        override fun areContentsTheSame(
            oldItem: WarnDeviceBean.WarnDevice,
            newItem: WarnDeviceBean.WarnDevice
        ): Boolean {
            return oldItem.deviceId == newItem.deviceId
        }

        override fun areItemsTheSame(
            oldItem: WarnDeviceBean.WarnDevice,
            newItem: WarnDeviceBean.WarnDevice
        ): Boolean {
            return oldItem == newItem
        }
    }
}
