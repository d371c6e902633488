/*
 * Shows each PopupItem's name in a row of the given layout and passes a click on that row to
 * onItemClickListener along with the item.
 */
package com.sytanix.baseui.adapter

import android.content.Context
import com.sytanix.baseui.R
import com.sytanix.baseui.popup.PopupItem
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter

class PopupItemAdapter(mContext: Context,
                       list: ArrayList<PopupItem>,
                       layoutId: Int = R.layout.item_popup) :
        CommonAdapter<PopupItem>(mContext, list, layoutId) {

    override fun bindData(holder: ViewHolder, data: PopupItem, position: Int) {
        holder.setText(R.id.tvOptions, data.name)
        // The listener is looked up when the click happens, so it can be set after binding; while
        // it is null a click does nothing.
        holder.setOnItemClickListener {
            onItemClickListener?.onClick(data)
        }
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: PopupItem)
    }
}
