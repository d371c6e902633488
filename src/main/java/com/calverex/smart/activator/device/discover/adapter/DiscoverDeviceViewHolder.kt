/*
 * Fills one list row for a scanned device. The name is shown with a fixed fallback label, and the
 * icon is loaded through Glide with a placeholder chosen by the device's supported activation
 * modes.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.device.discover.R

class DiscoverDeviceViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    /**
     * Both views are looked up once, when the holder is created, so each rebind reuses them
     * without another findViewById.
     */
    val imgIcon = item.findViewById<ImageView>(R.id.img_icon)
    val tvName = item.findViewById<TextView>(R.id.tv_name)

    fun binding(deviceBean: ThingActivatorScanDeviceBean) {
        // TextUtils.isEmpty is true for both null and "", so either case shows "New Device".
        tvName.text = if (TextUtils.isEmpty(deviceBean.name)) {
            "New Device"
        } else {
            deviceBean.name
        }
        Glide.with(item)
            .load(deviceBean.icon)
            .placeholder(
                if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING))
                    R.drawable.config_bitmap else R.drawable.config_popup_default_ble_icon
            )
            .into(imgIcon)
    }
}
