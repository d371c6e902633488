/*
 * Shows each Int of the list as its decimal text in the tvCoo field of the item_wc_data_coo
 * layout, one row per value.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.litterbox.R

class WcDataCooAdapter(
    mContext: Context,
    list: ArrayList<Int>
) : CommonAdapter<Int>(mContext, list, R.layout.item_wc_data_coo) {
    override fun bindData(holder: ViewHolder, data: Int, position: Int) {
        holder.setText(R.id.tvCoo,data.toString())
    }
}
