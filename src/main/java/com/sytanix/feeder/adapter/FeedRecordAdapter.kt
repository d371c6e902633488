/*
 * Lists feeding records per period, with each row showing the period label and the manual and
 * automatic feed counts in localized portion units.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import com.sytanix.basesdk.product.feeder.bean.FeedRecord
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.feeder.R
import java.util.ArrayList
import com.sytanix.common.resource.R as CommonR

/**
 *  投喂记录
 */
class FeedRecordAdapter(
    mContext: Context,
    list: ArrayList<FeedRecord>
) : CommonAdapter<FeedRecord>(mContext, list, R.layout.item_feed_record, false) {

    override fun bindData(holder: ViewHolder, data: FeedRecord, position: Int) {
        holder.setText(R.id.tvTime,data.period)
        // For example, manual_data 2 shows the number 2 immediately followed by the portion
        // string.
        holder.setText(R.id.tvFeedHandCount,"${data.manual_data}${mContext.getString(CommonR.string.portion)}")
        holder.setText(R.id.tvFeedAutoCount,"${data.auto_data}${mContext.getString(CommonR.string.portion)}")
    }

}
