/*
 * Binds ProductModel entries to rows showing the model name and icon, and forwards a click on a
 * row to onItemClickListener with that row's item.
 */
package com.sytanix.iot.adddevice.ui.adpater

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.iot.adddevice.R

import java.util.ArrayList

class SelectDeviceModelListAdapter(
    mContext: Context, list: ArrayList<ProductModel>,
    layoutId: Int = R.layout.item_select_device_model
) : CommonAdapter<ProductModel>(mContext, list, layoutId) {

    interface OnItemClickListener {
        fun onClick(item: ProductModel)
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun bindData(holder: ViewHolder, data: ProductModel, position: Int) {
        // After the name, icon_url is parsed from text such as "123" into a drawable resource id
        // and set directly, not loaded from an address.
        holder.setText(R.id.tvDeviceModelName, data.name)

        (holder.getView<ImageView>(R.id.ivDeviceIcon)).setImageResource(
            (data.icon_url).toInt()
        )
        // Rebound on every bind so the row reports its current item; with no listener set, clicks
        // are ignored.
        holder.setOnItemClickListener(View.OnClickListener {
            if (onItemClickListener != null){
                onItemClickListener!!.onClick(data)
            }
        })

    }
}
