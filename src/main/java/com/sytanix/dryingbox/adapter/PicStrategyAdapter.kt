/*
 * Shows each drying strategy as a rounded-corner avatar image and passes the tapped row's strategy
 * to the optional onItemClickListener. No other text or state is bound per row.
 */
package com.sytanix.dryingbox.adapter

import android.content.Context
import android.widget.ImageView
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.dryingbox.R
import com.sytanix.dryingbox.DryingBoxUtils

class PicStrategyAdapter(
    mContext: Context,
    list: ArrayList<DryStrategy>,
    layoutId: Int = R.layout.item_pic_strategy
) :
    CommonAdapter<DryStrategy>(mContext, list, layoutId) {

    var onItemClickListener: OnItemClickListener? = null

    override fun bindData(holder: ViewHolder, data: DryStrategy, position: Int) {
        (holder.getView(R.id.ivAvatar) as ImageView).ext_loadConnersImage(DryingBoxUtils.getStrategyAvatar(data), 9f)
        // The click lambda captures this row's data, so a tap forwards the strategy last bound to
        // the holder. With no listener set, the tap does nothing.
        holder.setOnItemClickListener {
            onItemClickListener?.onClick(data)
        }
    }

    interface OnItemClickListener {
        fun onClick(dryStrategy: DryStrategy)
    }
}
