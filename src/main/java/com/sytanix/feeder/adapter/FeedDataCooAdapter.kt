/*
 * Shows a list of integers, one row per value, by writing each number as text into tvCoo of the
 * item_feed_data_coo layout.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.feeder.R
import java.util.ArrayList

class FeedDataCooAdapter(mContext: Context,
                         list: ArrayList<Int>
) : CommonAdapter<Int>(mContext, list, R.layout.item_feed_data_coo, false){
    /**
     * Copies any read-only List into a new ArrayList, because the primary constructor only accepts
     * an ArrayList.
     */
    constructor(mContext: Context, list: List<Int>) : this(mContext, ArrayList(list))


    override fun bindData(holder: ViewHolder, data: Int, position: Int) {
        holder.setText(R.id.tvCoo,data.toString())
    }
}
