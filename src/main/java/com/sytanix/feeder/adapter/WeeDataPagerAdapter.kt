/*
 * Shows one row per WeekRec in the item_feed_data_coo layout, writing the record's toString()
 * result into tvCoo. The row text therefore depends entirely on how WeekRec renders itself.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.feeder.R
import com.sytanix.feeder.bean.WeekRec
import java.util.ArrayList

class WeeDataPagerAdapter(mContext: Context,
                          list: ArrayList<WeekRec>
) : CommonAdapter<WeekRec>(mContext, list, R.layout.item_feed_data_coo, false){

    override fun bindData(holder: ViewHolder, data: WeekRec, position: Int) {
        holder.setText(R.id.tvCoo,data.toString())
    }
}
