/*
 * Shows a fixed set of three period options and marks one of them as selected. The constructor
 * discards the caller's entries and fills mData itself, with the first option selected. Each row
 * reads its state through judge(), so binding and clicking share the judgeValue flag on each
 * Period. Tapping an unselected row hands mData to ext_setAllFalse, sets that row's flag, redraws
 * every row and reports the new choice to onItemClickListener.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baseui.view.CommonWheelDialog
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.litterbox.R
import com.sytanix.common.resource.R as ResR

class PeriodAdapter(
    mContext: Context,
    list: ArrayList<Period>,
    layoutId: Int = R.layout.item_period
) : CommonAdapter<PeriodAdapter.Period>(mContext, list, layoutId) {

    /**
     * Clearing first means the list given to the constructor never affects what is shown; position
     * holds each entry's index, 0 to 2.
     */
    init {
        mData.clear()
        mData.add(Period(mContext.getString(ResR.string.zhou),"daily",0,true))
        mData.add(Period(mContext.getString(ResR.string.month),"weekly",1,false))
        mData.add(Period(mContext.getString(ResR.string.year),"monthly",2,false))
    }

    override fun bindData(holder: ViewHolder, data: Period, position: Int) {
        holder.setText(R.id.tvPeriod, data.name)
        holder.setTextColor(
            R.id.tvPeriod,
            if (data.judge()) ResR.color.white_fffdf9 else ResR.color.mainTextColor
        )
        (holder.getView(R.id.tvPeriod) as TextView).setBackgroundResource(
            if (data.judge()) R.drawable.shape_bg_dark_radius10 else ResR.color.translucent
        )
        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap on the row that is already selected does nothing, so the listener hears
                // only about changes.
                if (!data.judge()) {
                    CommonWheelDialog.ext_setAllFalse(this,mData)
                    data.judgeValue = true
                    notifyDataSetChanged()
                    onItemClickListener?.onClick(data)
                }
            }
        })
    }

    data class Period(val name: String, val type: String,val position:Int, override var judgeValue: Boolean) : Judgable {
        override fun judge(): Boolean = judgeValue
    }

    interface OnItemClickListener {
        fun onClick(data:Period)
    }

    var onItemClickListener: OnItemClickListener? = null
}
