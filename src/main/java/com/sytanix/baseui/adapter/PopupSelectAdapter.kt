/*
 * Lists strings in rows and reports a row click to onItemClickListener with the string and its
 * position. The row whose index equals selected is coloured with mainColor and every other row
 * with mainTextColor.
 */
package com.sytanix.baseui.adapter

import android.content.Context
import com.sytanix.baseui.R
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter

class PopupSelectAdapter(mContext: Context,
                         itemList: ArrayList<String>,
                         layoutId: Int = R.layout.item_popup_select) :
        CommonAdapter<String>(mContext, itemList, layoutId) {
    /**
     * Index of the highlighted row, 0 by default. It is only read in bindData, so after changing
     * it the rows have to be rebound before they recolour.
     */
    var selected: Int = 0
    var onItemClickListener: OnItemClickListener? = null

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        holder.setText(R.id.tvContent, data)
        holder.setTextColor(R.id.tvContent, if (position == selected)
            com.sytanix.common.resource.R.color.mainColor else com.sytanix.common.resource.R.color.mainTextColor)
        holder.setOnItemClickListener {
            onItemClickListener?.onClick(data, position)
        }
    }

    interface OnItemClickListener {
        fun onClick(item: String, position: Int)
    }
}
