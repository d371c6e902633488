/*
 * Binds each SmartSet to a row that shows its time range, wind speed and repeat days, with a
 * checkbox for the enabled state. Taps are forwarded to the two listener fields that the owning
 * screen sets. Each callback receives the item and the position it was bound at. Clicks carry
 * CLICK_ITEM or CLICK_DELETE to tell the row body apart from its delete area.
 */
package com.sytanix.purifier.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import com.sytanix.basesdk.product.purifier.bean.SmartSet
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.purifier.R

class SmartSetAdapter(mContext: Context, list: ArrayList<SmartSet>) :
    CommonAdapter<SmartSet>(mContext, list, R.layout.item_smart_set) {

    companion object {
        const val CLICK_ITEM = 0
        const val CLICK_DELETE = 1
    }


    override fun bindData(holder: ViewHolder, data: SmartSet, position: Int) {
        //时间
        holder.setText(
            R.id.tvTime,
            "${addZero(data.start_time_hour)}" +
                    ":${addZero(data.start_time_minute)}" +
                    "~${addZero(data.end_time_hour)}" +
                    ":${addZero(data.end_time_minute)}"
        )

        //风速
        holder.setText(
            R.id.tvWind,
            "${data.wind_speed}${mContext.getString(com.sytanix.common.resource.R.string.dang)}"
        )

        //重复日期
        holder.setText(
            R.id.tvRepeat,
            DateUtil.parseRepeatDays(mContext, data.repeat_days)
        )

        //开关
        val cbToggle = holder.getView(R.id.cbToggle) as CheckBox
        // Cleared before setting the state so that a listener left on a recycled view by an
        // earlier item does not fire for this binding.
        cbToggle.setOnCheckedChangeListener(null)
        cbToggle.isChecked = data.is_enabled
        cbToggle.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // The listener detaches itself, so only the first toggle after a bind is reported;
                // the next bind attaches it again.
                cbToggle.setOnCheckedChangeListener(null)

                onItemCheckListener?.onCheck(data, isChecked, position)
            }
        })

        // llRight reports a delete request, while rlContent below reports an item click.
        holder.setOnClickListener(R.id.llRight) {
            onItemClickListener?.onClick(data, position, CLICK_DELETE)
        }
        holder.setOnClickListener(R.id.rlContent) {
            onItemClickListener?.onClick(data, position, CLICK_ITEM)
        }
    }

    /**
     * While null, taps on a row are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {

        fun onClick(item: SmartSet, position: Int, type: Int)
    }

    //切换某条智能设置的开关状态
    var onItemCheckListener: OnItemCheckListener? = null

    interface OnItemCheckListener {

        fun onCheck(item: SmartSet, isChecked: Boolean, position: Int)
    }
}
