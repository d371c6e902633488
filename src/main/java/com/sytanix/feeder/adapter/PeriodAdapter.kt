/*
 * Shows a fixed single-choice selector of three periods and highlights the selected one. The init
 * block fills the data with three Period entries, with the first one selected. Tapping an
 * unselected row clears every flag, marks the tapped entry, redraws all rows and then notifies
 * onItemClickListener.
 */
package com.sytanix.feeder.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baseui.view.CommonWheelDialog.Companion.ext_setAllFalse
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.feeder.R
import java.util.ArrayList
import com.sytanix.common.resource.R as CommonR

class PeriodAdapter(
    mContext: Context,
    list: ArrayList<Period>,
    layoutId: Int = R.layout.item_period
) : CommonAdapter<PeriodAdapter.Period>(mContext, list, layoutId, false) {

    /**
     * judgeValue is the selection flag exposed through Judgable. It is mutable so the click
     * handler can move the selection.
     */
    data class Period(
        val name: String,
        val type: String,
        val position: Int,
        override var judgeValue: Boolean
    ) : Judgable {
        override fun judge(): Boolean = judgeValue
    }

    init {
        mData.run {
            // Empties mData first, so only the three entries added here are shown, whatever the
            // data held before.
            clear()
            add(Period(mContext.getString(CommonR.string.zhou), "daily", 0, true))
            add(Period(mContext.getString(CommonR.string.month), "weekly", 1, false))
            add(Period(mContext.getString(CommonR.string.year), "monthly", 2, false))

        }
    }

    var onItemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onClick(period: Period)
    }

    override fun bindData(holder: ViewHolder, data: Period, position: Int) {
        holder.setText(R.id.tvPeriod, data.name)
        // The selected row gets light text on a dark rounded background. Other rows get the main
        // text color on a translucent background.
        holder.setTextColor(
            R.id.tvPeriod,
            if (data.judge())
                CommonR.color.white_fffdf9
            else
                CommonR.color.mainTextColor
        )
        (holder.getView(R.id.tvPeriod) as TextView).run {
            setBackgroundResource(
                if (data.judge())
                    R.drawable.shape_bg_dark_radius10
                else
                    CommonR.color.translucent
            )
        }
        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the already selected row does nothing, so the listener fires only when
                // the selection actually changes.
                if (!data.judge()) {
                    ext_setAllFalse(mData)
                    data.judgeValue = true
                    // Rebinds every row so the previously selected entry loses its highlight.
                    notifyDataSetChanged()
                    onItemClickListener?.onClick(data)
                }
            }
        })
    }

}
