/*
 * Draws one chart row per FeedPeriodRec with a manual-feed bar and an automatic-feed bar, each as
 * a percentage of maxValue. It uses the item_feedrec_chart layout, and maxValue must be set before
 * binding.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import android.widget.ProgressBar
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.feeder.R
import com.sytanix.feeder.bean.FeedPeriodRec
import java.util.ArrayList

class FeedRecChartListAdapter(mContext: Context,
                              list: ArrayList<FeedPeriodRec>
) : CommonAdapter<FeedPeriodRec>(mContext, list, R.layout.item_feedrec_chart, false){

    var maxValue:Int = 0
        /**
         * Gives the setter a different JVM name so it does not collide with setMaxValue(Int)
         * declared below.
         */
        @JvmName("maxValueSet") set

    fun setMaxValue(value: Int) { maxValue = value }

    override fun bindData(holder: ViewHolder, data: FeedPeriodRec, position: Int) {
        val handRate =(data.manual_data*1.0f/maxValue)
        (holder.getView(R.id.progressParHand) as ProgressBar).progress = (handRate*100).toInt()

        // For example, auto_data 3 with maxValue 12 gives a rate of 0.25, which becomes progress
        // 25 after scaling and truncation to Int.
        val autoRate = (data.auto_data*1.0f/maxValue)
        (holder.getView(R.id.progressParAuto) as ProgressBar).progress = (autoRate*100).toInt()
        holder.setText(R.id.tvDay,data.showName)
    }
}
