/*
 * Draws one chart row per FeedPeriodRec with two progress bars, one for manual and one for
 * automatic feed counts. Both bars are scaled against a shared maximum, so maxValue must be set
 * before rows are bound.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import android.widget.ProgressBar
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.feeder.R
import com.sytanix.feeder.bean.FeedPeriodRec
import java.util.ArrayList

class FeedDayRecChartListAdapter(mContext: Context,
                                 list: ArrayList<FeedPeriodRec>
) : CommonAdapter<FeedPeriodRec>(mContext, list, R.layout.item_feedrec_chart_day, false){

    var maxValue:Int = 0
        /**
         * Renames the property setter on the JVM so it does not clash with the explicit
         * setMaxValue(Int) function below.
         */
        @JvmName("maxValueSet") set

    fun setMaxValue(value: Int) { maxValue = value }

    override fun bindData(holder: ViewHolder, data: FeedPeriodRec, position: Int) {
        // The 1.0f factor forces float division. For example, manual_data 4 with maxValue 10 gives
        // 0.4, so progress becomes 40.
        val handRate =(data.manual_data*1.0f/maxValue)
        (holder.getView(R.id.progressParHand) as ProgressBar).progress = (handRate*100).toInt()

        val autoRate = (data.auto_data*1.0f/maxValue)
        (holder.getView(R.id.progressParAuto) as ProgressBar).progress = (autoRate*100).toInt()
        holder.setText(R.id.tvDay,data.showName)
    }
}
