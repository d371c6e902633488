/*
 * Shows each WeekRec as the text of its toString() in tvCoo, reusing the item_wc_data_coo layout;
 * no other field of the record is read.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.litterbox.R
import com.sytanix.litterbox.bean.WeekRec

class WeeDataPagerAdapter(
    mContext: Context,
    list: ArrayList<WeekRec>
) : CommonAdapter<WeekRec>(mContext, list, R.layout.item_wc_data_coo) {
    override fun bindData(holder: ViewHolder, data: WeekRec, position: Int) {
        holder.setText(R.id.tvCoo,data.toString())
    }

}
