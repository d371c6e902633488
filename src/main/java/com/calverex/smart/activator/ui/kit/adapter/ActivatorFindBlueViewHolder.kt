/*
 * Represents one scanned-device row: the icon and name views are looked up once when the holder is
 * built, and binding fills them from a device bean.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R

class ActivatorFindBlueViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    val imgIcon = item.findViewById<ImageView>(R.id.img_icon)
    val tvName = item.findViewById<TextView>(R.id.tv_name)

    fun binding(deviceBean: ThingActivatorScanDeviceBean) {
        tvName.text = deviceBean.name
        // Glide ties the load to the row view, and a later bind on the same ImageView replaces the
        // earlier request.
        Glide.with(item).load(deviceBean.icon).into(imgIcon)
    }
}
