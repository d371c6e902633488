/*
 * Lists discovered devices in a RecyclerView, using a single row layout. updateData appends each
 * bean to dataList and redraws the list. onCreateViewHolder only builds DeviceVH, which is why the
 * cast in onBindViewHolder holds.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.ui.kit.R

class DiscoverDeviceAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is public and mutable, so editing it directly skips the notify call that updateData
     * makes.
     */
    var dataList: MutableList<ThingActivatorScanDeviceBean> = ArrayList()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val deviceVH = holder as DeviceVH
        deviceVH.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.activator_item_find_blue, parent, false)
        return DeviceVH(view)
    }

    /**
     * A bean passed twice is listed twice, because nothing compares it with the existing entries.
     * notifyDataSetChanged rebinds every visible row rather than inserting one.
     */
    fun updateData(data: ThingActivatorScanDeviceBean) {
        dataList.add(data)
        notifyDataSetChanged()
    }

    inner class DeviceVH(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val tvName: TextView = rootView.findViewById(R.id.tv_name)
        private val imgIcon: ImageView = rootView.findViewById(R.id.img_icon)
        fun bind(bean: ThingActivatorScanDeviceBean) {
            // Null or empty names fall back to the fixed label "New Device".
            tvName.text = if (TextUtils.isEmpty(bean.name)) "New Device" else bean.name
            // Devices that list LIGHTNING among their supported activator types get config_bitmap
            // as the placeholder, and all others get the default BLE icon.
            val placeholder: Int = if (bean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                R.drawable.config_bitmap
            } else {
                R.drawable.config_popup_default_ble_icon
            }
            if (placeholder != 0) {
                Glide.with(itemView).load(bean.icon).placeholder(placeholder).into(imgIcon)
            } else {
                Glide.with(itemView).load(bean.icon).into(imgIcon)
            }
        }
    }
}
