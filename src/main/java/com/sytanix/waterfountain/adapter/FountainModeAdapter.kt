/*
 * Lists three fixed fountain modes: intermittent ("smart"), fountain ("normal") and no-disturb
 * ("night"). init empties mData and fills it with these three, named from string resources, so the
 * list given to the constructor only serves as storage. bindData styles each row from judge():
 * selected rows get white text, the first icon and a dark background. Tapping an unselected row
 * deselects all rows and selects it. Every tap is then reported to onItemClickListener.
 */
package com.sytanix.waterfountain.adapter

import android.content.Context
import android.widget.ImageView
import com.sytanix.basesdk.product.waterfountain.bean.FountainMode
import com.sytanix.baseui.view.CommonWheelDialog
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.waterfountain.R

class FountainModeAdapter(mContext: Context, list: ArrayList<FountainMode>) :
    CommonAdapter<FountainMode>(mContext, list, R.layout.item_fountain_mode) {
    /**
     * Each pair holds the selected icon at index 0 and the unselected icon at index 1.
     */
    private val jianxie = intArrayOf(R.drawable.ic_intermittent, R.drawable.ic_intermittent_dark)
    private val fountain = intArrayOf(R.drawable.ic_fountain, R.drawable.ic_fountain_dark)
    private val noDisturb = intArrayOf(R.drawable.ic_moon_white, R.drawable.ic_moon_dark)

    init {
        mData.clear()
        val jianxieModeName = mContext.getString(com.sytanix.common.resource.R.string.jianjie_mode)
        mData.add(FountainMode(jianxieModeName, "smart", jianxie, false))
        val yongquanModeName = mContext.getString(com.sytanix.common.resource.R.string.ps_yongquan_mode)
        mData.add(FountainMode(yongquanModeName, "normal", fountain, false))
        val noDisturbModeName = mContext.getString(com.sytanix.common.resource.R.string.no_disturb_mode)
        mData.add(FountainMode(noDisturbModeName, "night", noDisturb, false))
    }

    /**
     * When null, a tap only changes the selection.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: FountainMode, position: Int)
    }

    override fun bindData(holder: ViewHolder, data: FountainMode, position: Int) {
        holder.setText(R.id.tvModeName, data.name)
        holder.setTextColor(
            R.id.tvModeName, if (data.judge()) com.sytanix.common.resource.R.color.whiteTextColor
            else com.sytanix.common.resource.R.color.mainTextColor
        )
        holder.getView<ImageView>(R.id.ivIcon).apply {
            setImageResource(
                if (data.judge()) data.icons[0]
                else data.icons[1]
            )
        }
        holder.itemView.apply {
            setBackgroundResource(
                if (data.judge()) R.drawable.shape_bg_dark_radius25
                else com.sytanix.common.resource.R.drawable.shape_dialog_bg_white_radius25
            )
        }
        holder.setOnItemClickListener {
            // A tap on the row that is already selected leaves the selection unchanged but still
            // reaches the listener below.
            if (!data.judge()) {
                // Deselect every mode before selecting the tapped one
                with(CommonWheelDialog) { this@FountainModeAdapter.ext_setAllFalse(mData) }
                data.judgeValue = true
                // Rebinds every row, so the previously selected row goes back to its white style.
                notifyDataSetChanged()
            }

            onItemClickListener?.onClick(data, position)
        }
    }
}
