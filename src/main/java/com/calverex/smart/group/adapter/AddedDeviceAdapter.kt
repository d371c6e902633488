/*
 * Shows the devices already in a group as RecyclerView rows, each with a tinted delete icon, an
 * online or offline style, a cloud badge, a device icon, a name, and optional room and home names.
 * The backing ArrayList is the caller's own object, held by reference. addData, removeData and
 * setDataList change it in place, then call notifyDataSetChanged and the list-update callback.
 * addData skips all of this when it is given a duplicate.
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

class AddedDeviceAdapter : RecyclerView.Adapter<AddedDeviceHolder> {

    private val mContext: Context
    /**
     * Changes made by the caller are shared, but only edits made through this adapter refresh the
     * view.
     */
    private val list: ArrayList<GroupDeviceDetailBean>
    private var onItemClickListener: ((GroupDeviceDetailBean) -> Unit)? = null

    // 列表变化时的回调
    private var onListUpdateListener: (() -> Unit)? = null

    constructor(mContext: Context, list: ArrayList<GroupDeviceDetailBean>) {
        this.mContext = mContext
        this.list = list
    }

    fun addData(bean: GroupDeviceDetailBean) {
        // Uses the bean's equals, so a bean equal to one already present changes nothing.
        if (!list.contains(bean)) {
            list.add(bean)
            notifyDataSetChanged()
            onListUpdateListener?.invoke()
        }
    }

    fun getData(): ArrayList<GroupDeviceDetailBean> {
        // Returns the live list, not a copy, so editing it skips the refresh and the callback.
        return list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun removeData(bean: GroupDeviceDetailBean) {
        // Refreshes and calls back even when the bean was not in the list.
        list.remove(bean)
        notifyDataSetChanged()
        onListUpdateListener?.invoke()
    }

    fun setDataList(data: List<GroupDeviceDetailBean>) {
        // If data is the list from getData, clear empties it first and the adapter ends up empty.
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
        onListUpdateListener?.invoke()
    }

    fun setOnItemClickListener(listener: ((GroupDeviceDetailBean) -> Unit)) {
        onItemClickListener = listener
    }

    fun setOnListUpdateListener(listener: (() -> Unit)) {
        onListUpdateListener = listener
    }

    override fun onBindViewHolder(holder: AddedDeviceHolder, position: Int) {
        val bean = list[position]
        // Online rows get the M2 tint on the delete shape and hide tvOnLine. Offline rows get the
        // M2_1 tint, the offline shape and a visible tvOnLine.
        if (bean.isOnline) {
            val drawable = mContext.resources.getDrawable(R.drawable.group_icon_delete)
            val colorStateList = DrawableUtils.tintDrawable(drawable, ThingTheme.M2().n1)
            holder.imgIcon.setImageDrawable(colorStateList)
            holder.imgIcon.setBackgroundResource(R.drawable.group_shape_delete)

            holder.tvOnLine.visibility = View.GONE
        } else {
            val drawable = mContext.resources.getDrawable(R.drawable.group_icon_delete)
            val colorStateList = DrawableUtils.tintDrawable(drawable, ThingTheme.M2_1().n1)
            holder.imgIcon.setImageDrawable(colorStateList)
            holder.imgIcon.setBackgroundResource(R.drawable.group_shape_added_offline)

            holder.tvOnLine.visibility = View.VISIBLE
        }

        if (bean.isConnectCloud) {
            holder.tvConnectCloud.visibility = View.VISIBLE
        }else{
            holder.tvConnectCloud.visibility = View.GONE
        }

        // A null deviceBean, or a null or empty iconUrl, falls back to the bundled icon.
        if (bean.deviceBean == null) {
            holder.imgDevice.setImageResource(R.drawable.panel_device_icon)
        } else if (TextUtils.isEmpty(bean.deviceBean.iconUrl)) {
            holder.imgDevice.setImageResource(R.drawable.panel_device_icon)
        } else {
            val uri = Uri.parse(bean.deviceBean.iconUrl)
            holder.imgDevice.setImageURI(uri)
        }

        holder.tvDeviceName.text =
            if (bean.deviceBean == null) "New Device" else bean.deviceBean.name ?: "New Device"

        // Visibility is set on every bind because holders are recycled, and isEmpty treats null
        // and "" alike.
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

        // Reads the listener field at tap time, so a listener set after binding is still reached.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddedDeviceHolder {
        // Passes the parent so the layout params apply, with attachToRoot false because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.group_recycle_item_standard_sigmesh, parent, false)
        return AddedDeviceHolder(view)
    }
}
