/*
 * Fills one device row: a single-line ellipsized title, an icon taken from a URL, and a caption
 * that marks groups, marks offline devices in coloured text, or is cleared; tapping the row
 * forwards the device to launchDatapoint.
 */
package com.calverex.smart.scene.device.choose

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.device.databinding.DeviceChooseItemBinding
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceChooseItem

class DeviceChooseViewHolder(
    private val binding: DeviceChooseItemBinding,
    private val launchDatapoint: (String, DeviceType, DeviceChooseType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(deviceChooseItem: DeviceChooseItem) {
        with(binding) {
            // The arrow, the icon and the title limits are applied on every bind, so they hold for
            // any recycled cell.
            cellChooseDevice.setShowArrow(true)
            cellChooseDevice.setShowIcon(true)
            cellChooseDevice.titleView?.maxLines = 1
            cellChooseDevice.titleView?.ellipsize = TextUtils.TruncateAt.END
            cellChooseDevice.title = deviceChooseItem.deviceName
            cellChooseDevice.icon = deviceChooseItem.iconUrl
            // Order matters: a group device gets the group caption even if DeviceUtil would report
            // it offline, so the online check only runs for non-group items.
            if (DeviceType.GROUP_DEVICE == deviceChooseItem.type) {
                cellChooseDevice.caption = cellChooseDevice.context.resources.getString(R.string.group_item_flag)
            } else if(DeviceUtil.isDeviceNotOnline(deviceChooseItem.deviceId)){
                val captionStr = cellChooseDevice.context.resources.getString(R.string.scene_device_offline)
                val captionSpanBuilder = SpannableString(captionStr)
                // The span runs from index 0 to the caption's length, so every character takes the
                // offline colour.
                captionSpanBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            root.context,
                            R.color.color_FFA000
                        )
                    ),
                    0,
                    captionStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                cellChooseDevice.caption = captionSpanBuilder
            } else{
                // Clearing the caption stops a recycled row from keeping a previous item's group
                // or offline label.
                cellChooseDevice.caption = null
            }
            root.setOnClickListener {
                // A null deviceId is sent as an empty string, so the callback always receives a
                // non-null id.
                launchDatapoint(deviceChooseItem.deviceId.orEmpty(), deviceChooseItem.type, deviceChooseItem.deviceType)
            }
        }
    }
}
