/*
 * Binds scheduled clean entries, each with its repeat days, a time label and an enable toggle, and
 * turns taps and toggles into callbacks. isClean chooses between showing the start time alone and
 * a start-end range. Toggle changes go to onItemCheckListener. Taps on the row body and on the
 * right-hand area go to onItemClickListener, tagged CLICK_ITEM or CLICK_DELETE.
 */
package com.sytanix.litterbox.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.sytanix.basesdk.product.litterbox.bean.RegularClean
import com.sytanix.baseui.utils.addZero
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.utils.DateUtil
import com.sytanix.dev.litterbox.R

class RegularCleanAdapter(
    mContext: Context,
    list: ArrayList<RegularClean>
) : CommonAdapter<RegularClean>(mContext, list, R.layout.item_regular) {
    var isClean = false;
    companion object{

    const val CLICK_ITEM = 0
    const val CLICK_DELETE = 1}

    override fun bindData(holder: ViewHolder, data: RegularClean, position: Int) {
        holder.setText(R.id.tvRepeat, DateUtil.parseRepeatDays(mContext, data.repeat_days))
        if (isClean) {
            holder.setText(
                R.id.tvTime,
                "${addZero(data.start_time_hour)}:${addZero(data.start_time_minute)}"
            )
        }else{
            // A missing end value becomes empty text, so an entry with no end hour or minute ends
            // in "-:".
            holder.setText(
                R.id.tvTime,
                "${addZero(data.start_time_hour)}:${addZero(data.start_time_minute)}-${data.end_time_hour?.let { addZero(it) } ?: ""}:${data.end_time_minute?.let { addZero(it) } ?: ""}"
            )
        }
        val view = holder.getView(R.id.cbToggle) as CheckBox
        // A recycled view may still carry the listener of a previously bound item
        view.setOnCheckedChangeListener(null)
        view.setChecked(data.is_enabled)
        view.setOnCheckedChangeListener (object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // The listener removes itself on its first change, so later toggles on this view
                // report nothing until the row is bound again; position is the index at bind time.
                view.setOnCheckedChangeListener(null)
                onItemCheckListener?.onCheck(data,isChecked,position)
            }
        })

        // The right-hand area reports CLICK_DELETE and the content area reports CLICK_ITEM, so one
        // listener tells the two apart by type.
        holder.setOnClickListener(R.id.llRight, object : View.OnClickListener {
            override fun onClick(v: View) {
            onItemClickListener?.onClick(data,position, CLICK_DELETE)
            }
        })
        holder.setOnClickListener(R.id.rlContent, object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener?.onClick(data,position, CLICK_ITEM)
            }
        })
    }

    interface OnItemClickListener {
        fun onClick(item:RegularClean,position:Int,type:Int)
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemCheckListener {
        fun onCheck(item:RegularClean,isCheck:Boolean,position:Int)
    }

    var onItemCheckListener: OnItemCheckListener? = null
}
