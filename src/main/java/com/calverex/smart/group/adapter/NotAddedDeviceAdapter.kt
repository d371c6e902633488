/*
 * Lists the devices that can still join a group, one row per GroupDeviceDetailBean. Each row shows
 * an add icon, an online or offline style, a cloud badge, a device icon, a name, and optional room
 * and home names. It uses the same row layout as the added-devices list, with M3 tints and add
 * shapes. The caller's ArrayList is used directly. Each mutation through this adapter calls
 * notifyDataSetChanged and then the optional list-update callback, except when addData is given a
 * duplicate.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.smart.group.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import androidx.recyclerview.widget.RecyclerView

class NotAddedDeviceAdapter : RecyclerView.Adapter<NotAddedDeviceHolder> {
    /**
     * This is the caller's object, not a copy, so changes made on either side show up on both.
     */
    private val list: ArrayList<GroupDeviceDetailBean>
    private val mContext: Context
    private var onItemClickListener: ((GroupDeviceDetailBean) -> Unit)? = null

    // 列表变化时的回调
    private var onListUpdateListener: (() -> Unit)? = null

    constructor(mContext: Context, list: ArrayList<GroupDeviceDetailBean>) {
        this.mContext = mContext
        this.list = list
    }

    override fun getItemCount(): Int = list.size

    fun removeData(bean: GroupDeviceDetailBean) {
        // The refresh and callback run even if remove found nothing.
        list.remove(bean)
        notifyDataSetChanged()
        onListUpdateListener?.invoke()
    }

    fun addData(bean: GroupDeviceDetailBean) {
        // Equality comes from the bean's equals. A duplicate returns without a refresh or a
        // callback.
        if (!list.contains(bean)) {
            list.add(bean)
            notifyDataSetChanged()
            onListUpdateListener?.invoke()
        }
    }

    /**
     * Gives back the same list; changing it directly does not update the view.
     */
    fun getData(): ArrayList<GroupDeviceDetailBean> {
        return list
    }

    fun setDataList(data: List<GroupDeviceDetailBean>) {
        // Passing getData's own list here clears it before addAll copies from it, so the result is
        // empty.
        this.list.clear()
        this.list.addAll(data)
        notifyDataSetChanged()
        onListUpdateListener?.invoke()
    }

    fun setOnItemClickListener(listener: ((GroupDeviceDetailBean) -> Unit)) {
        this.onItemClickListener = listener
    }

    fun setOnListUpdateListener(listener: (() -> Unit)) {
        onListUpdateListener = listener
    }

    override fun onBindViewHolder(holder: NotAddedDeviceHolder, position: Int) {
        val bean = list[position]
        // Online rows use the M3 tint with group_shape_add and hide tvOnLine. Offline rows use
        // M3_1 with the not-added offline shape and show tvOnLine.
        if (bean.isOnline) {
            val drawable = mContext.resources.getDrawable(R.drawable.group_icon_add)
            val colorStateList = DrawableUtils.tintDrawable(drawable, ThingTheme.M3().n1)
            holder.imgIcon.setImageDrawable(colorStateList)
            holder.imgIcon.setBackgroundResource(R.drawable.group_shape_add)

            holder.tvOnLine.visibility = View.GONE
        } else {
            val drawable = mContext.resources.getDrawable(R.drawable.group_icon_add)
            val colorStateList = DrawableUtils.tintDrawable(drawable, ThingTheme.M3_1().n1)

            holder.imgIcon.setImageDrawable(colorStateList)
            holder.imgIcon.setBackgroundResource(R.drawable.group_shape_notadd_offline)

            holder.tvOnLine.visibility = View.VISIBLE
        }

        // The default icon covers both a missing deviceBean and a blank iconUrl. Otherwise the URL
        // is parsed and set through setImageURI.
        if (bean.deviceBean == null) {
            holder.imgDevice.setImageResource(R.drawable.panel_device_icon)
        } else if (TextUtils.isEmpty(bean.deviceBean.iconUrl)) {
            holder.imgDevice.setImageResource(R.drawable.panel_device_icon)
        } else {
            val uri = Uri.parse(bean.deviceBean.iconUrl)
            holder.imgDevice.setImageURI(uri)
        }

        if (bean.isConnectCloud) {
            holder.tvConnectCloud.visibility = View.VISIBLE
        }else{
            holder.tvConnectCloud.visibility = View.GONE
        }

        // Falls back to "New Device" when either deviceBean or its name is null.
        holder.tvDeviceName.text =
            if (bean.deviceBean == null) "New Device" else bean.deviceBean.name ?: "New Device"

        // Both branches set visibility because recycled holders keep the state of their last bind.
        if (TextUtils.isEmpty(bean.belongRoomName)) {
            holder.tvRoomName.visibility = View.GONE
        }else{
            holder.tvRoomName.text = bean.belongRoomName
            holder.tvRoomName.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(bean.belongHomeName)){
            holder.tvHomeName.visibility = View.GONE
        }else{
            holder.tvHomeName.text = bean.belongHomeName
            holder.tvHomeName.visibility = View.VISIBLE
        }

        // The bean is captured per bind, and the listener is looked up at tap time.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(bean)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotAddedDeviceHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.group_recycle_item_standard_sigmesh, parent, false)

        return NotAddedDeviceHolder(view)
    }

}
