/*
 * Lists work log entries as rows showing a feed description, an icon chosen by method, the time of
 * day and a day label. All dates are formatted in the logged-in user's time zone. The companion
 * helpers map the method string to text and icon, and the indicator view is hidden on the last
 * row.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.product.feeder.bean.WorkLog
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.utils.UserManager
import com.sytanix.dev.feeder.R
import java.util.ArrayList
import com.sytanix.common.resource.R as CommonR

/**
 *  工作日志
 */
class WorkLogAdapter(
    mContext: Context,
    list: ArrayList<WorkLog>
) : CommonAdapter<WorkLog>(mContext, list, R.layout.item_work_log, false) {

    override fun bindData(holder: ViewHolder, data: WorkLog, position: Int) {
        val context = mContext
        holder.setText(R.id.tvLog, getTextLog(context, data))

        // The same timeZone drives every format call and the today and yesterday checks, so the
        // time and the day label agree.
        val timeZone = UserManager.instance.getUserData()?.timezone ?: ""
        holder.setText(R.id.tvTime, DateUtils.formatDate(data.t,"HH:mm",timeZone))
        val tvDate = DateUtils.formatDate(data.t,"yyyy-MM-dd",timeZone)

        var showDateStr = ""
        // Today gets an empty day label and yesterday gets the localized word. Any older entry
        // shows its month and day in MM-dd form.
        if (DateUtils.isToday(tvDate,timeZone)){
            showDateStr=""
        }else if (DateUtils.isYesterday(tvDate,timeZone)){
            showDateStr = context.getString(CommonR.string.yesterday)
        }else{
            //需要显示日期
            showDateStr = DateUtils.formatDate(data.t,"MM-dd",timeZone)
        }
        holder.setText(R.id.tvTime, DateUtils.formatDate(data.t,"HH:mm",timeZone))
        holder.setText(R.id.tvDay, showDateStr)

        holder.setImageResource(R.id.ivLog,getIcon(data.method))

        // Visible on every row except the one whose position equals mData.lastIndex.
        holder.setViewVisible(R.id.llIndicator,position != mData.lastIndex)

    }

    companion object{
        fun getTextLog(context: Context,data: WorkLog):String{
            // Any method other than manual_data or auto_data is labeled as a hand feed. For
            // example, auto_data with 2 portions reads as the auto-feed text, 2, then the portion
            // text, separated by spaces.
            return when(data.method){
                "manual_data"-> "${context.getString(CommonR.string.hand_feed)} ${data.portions} ${context.getString(CommonR.string.portion)}"
                "auto_data"-> "${context.getString(CommonR.string.auto_feed)} ${data.portions} ${context.getString(CommonR.string.portion)}"
                else->"${context.getString(CommonR.string.hand_feed)} ${data.portions} ${context.getString(CommonR.string.portion)}"
            }
        }

        fun getIcon(method:String):Int{
            // Unknown methods fall back to the immediate-feed icon, matching the hand-feed text
            // fallback in getTextLog.
            return when(method){
                "manual_data"->R.mipmap.ic_feed_immediate
                "auto_data"->R.mipmap.ic_schedule
                else->R.mipmap.ic_feed_immediate
            }
        }
    }
}
