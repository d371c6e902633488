/*
 * Binds ScanDevice results to rows showing the product name and icon, plus a checkbox whose state
 * is written back into each item's judgeValue, so the list itself records which found devices are
 * selected.
 */
package com.sytanix.iot.adddevice.ui.adpater

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView

import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.bean.ScanDevice
import com.sytanix.iot.adddevice.R

import java.util.ArrayList

class SearchDeviceAdapter(
    mContext: Context, list: ArrayList<ScanDevice>,
    layoutId: Int = R.layout.item_search_device
) :
    CommonAdapter<ScanDevice>(mContext, list, layoutId) {

    override fun bindData(holder: ViewHolder, data: ScanDevice, position: Int) {

        // A missing product or name shows the text "null", because toString is called on the
        // nullable result.
        holder.setText(R.id.tvDeviceModelName, data.product?.name.toString())


        holder.getView<ImageView>(R.id.ivDeviceIcon)
            .ext_loadImage(data.product?.icon_url ?: "")


        // The old listener is removed first so that setting isChecked for this item does not write
        // into the item this recycled row showed before.
        holder.getView<CheckBox>(R.id.cbSelect).setOnCheckedChangeListener(null)
        // A null judgeValue counts as unchecked.
        holder.getView<CheckBox>(R.id.cbSelect).isChecked = data.judgeValue == true
        holder.getView<CheckBox>(R.id.cbSelect).setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            data.judgeValue = isChecked
        }

    }
}
