/*
 * Lists feeding plans, with each row showing its repeat days, start time, portion count and an
 * enable toggle. Flipping the check box reports through onItemCheckListener. Taps on the row body
 * or the right-hand area report through onItemClickListener, with CLICK_ITEM or CLICK_DELETE as
 * the type.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import android.widget.CheckBox
import com.sytanix.basesdk.product.feeder.bean.FeedPlan
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.feeder.R
import java.util.ArrayList
import com.sytanix.common.resource.R as CommonR

/**
 * 投喂计划列表
 */
class FeedPlanAdapter(
    mContext: Context, list: ArrayList<FeedPlan>
) : CommonAdapter<FeedPlan>(mContext, list, R.layout.item_feed_plan, false) {

    var onItemCheckListener: OnItemCheckListener? = null
    fun interface OnItemCheckListener {
        fun onCheck(item: FeedPlan, isChecked: Boolean, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null
    fun interface OnItemClickListener {
        fun onClick(item: FeedPlan, position: Int, type: Int)
    }

    /**
     * Type codes passed to OnItemClickListener.onClick to say which area of the row was tapped.
     */
    companion object {
        const val CLICK_ITEM = 0
        const val CLICK_DELETE = 1
    }

    override fun bindData(holder: ViewHolder, data: FeedPlan, position: Int) {
        holder.setText(
            R.id.tvRepeat,
            DateUtil.parseRepeatDays(mContext, data.repeat_days)
        )
        holder.setText(R.id.tvTime, data.start_time)
        // Shows the portion count directly followed by the localized unit string, with no space
        // between.
        holder.setText(
            R.id.tvPortion,
            "${data.portions}${mContext.getString(CommonR.string.portion)}"
        )
        (holder.getView(R.id.cbToggle) as CheckBox).run {
            // Detaches the previous listener before setting isChecked. This keeps a recycled row,
            // or this programmatic state change, from firing onCheck with stale data.
            setOnCheckedChangeListener(null)
            isChecked = data.is_enabled
            setOnCheckedChangeListener { _, isChecked ->
                onItemCheckListener?.onCheck(data, isChecked, position)
            }
        }
        // The right-hand area reports a delete request, and the content area below reports a plain
        // item tap.
        holder.setOnClickListener(R.id.llRight) {
            onItemClickListener?.onClick(data, position, CLICK_DELETE)
        }
        holder.setOnClickListener(R.id.rlContent) {
            onItemClickListener?.onClick(data, position, CLICK_ITEM)
        }
    }

}
