/*
 * Uses the same scaling as the period chart list but binds to the day layout. Each bar shows
 * toilet_record or average_duration, chosen by isWcCount, as a percentage of maxValue.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import android.widget.ProgressBar
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.litterbox.R
import com.sytanix.litterbox.bean.WcRecordPeriodRec

class WcCountRecDayChartListAdapter(
    mContext: Context,
    list: ArrayList<WcRecordPeriodRec>
) : CommonAdapter<WcRecordPeriodRec>(mContext, list, R.layout.item_wcrec_chart_day) {
    var isWcCount = true
    var maxValue = 0
    override fun bindData(holder: ViewHolder, data: WcRecordPeriodRec, position: Int) {
        val progressBar = (holder.getView(R.id.progressPar) as ProgressBar)
        if (isWcCount) {
            // A value equal to maxValue fills the bar at 100, and half of it, such as 5 of 10,
            // gives 50.
            progressBar.progress = (data.toilet_record * 1f / maxValue * 100).toInt()
        } else {
            progressBar.progress = (data.average_duration * 1f / maxValue * 100).toInt()
        }
        holder.setText(R.id.tvDay, data.showName)
    }
}
