/*
 * Draws FountainMode entries as tiles whose size, icon and background follow the bean's judge().
 * True draws the tile at full scale with icons[0] and the dark background; false draws it at 80%
 * with icons[1] and the light background. Entries of type "hot" are dimmed and disabled while
 * isItemEnable is false. Holders are marked non-recyclable both when created and when bound. A tap
 * reaches onItemClickListener when judge() is false, or when a "hot" entry's judge() is true.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.product.waterfountain.bean.FountainMode
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

class FountainModeAdapter(mContext: Context, list: ArrayList<FountainMode>) :
    CommonAdapter<FountainMode>(mContext, list, R.layout.item_fountain_mode1) {

    /**
     * Affects only "hot" entries and is read during bind, so a change shows only after the rows
     * are rebound.
     */
    var  isItemEnable:Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val onCreateViewHolder = super.onCreateViewHolder(parent, viewType)
        onCreateViewHolder.setIsRecyclable(false)
        return onCreateViewHolder
    }

    override fun bindData(holder: ViewHolder, data: FountainMode, position: Int) {
        holder.setIsRecyclable(false)

        LogTools.debug("","WaterFountainConst.CMD_WORK_MODE FountainMode:${AppBaseUtils.toJson(data)}}")
        holder.itemView.scaleX = if (data.judge()) 1.0f else 0.8f
        holder.itemView.scaleY = if (data.judge()) 1.0f else 0.8f
        // Alpha and enabled state are reset first, so a tile dimmed on an earlier bind is restored
        // before the "hot" check runs.
        holder.itemView.alpha = 1.0f
        holder.itemView.isEnabled = true
        holder.getView<ImageView>(R.id.ivIcon).setImageResource(if (data.judge()) data.icons[0] else data.icons[1])
        holder.itemView.setBackgroundResource(if (data.judge()) com.sytanix.common.resource.R.drawable.shape_bg_dark_radius10 else com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_radius10)
        if (data.type == "hot" && isItemEnable == false){
            holder.itemView.alpha = 0.5f
            holder.itemView.isEnabled = false
        }
        holder.setOnItemClickListener {
            if (!data.judge()){
                onItemClickListener?.onClick(data,position)
            }

            if (data.type == "hot" && data.judge()){
                onItemClickListener?.onClick(data,position)
            }
        }
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: FountainMode, position:Int)
    }

}
