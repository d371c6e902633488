/*
 * Binds a list of integers into rows built by TimerDayOptionViewHolder and forwards row taps to a
 * single listener. The inflater, layout resource and data list come from BaseArrayAdapter. Each
 * bind hands the holder the row's value, the shared mOption text and the row's position.
 */
package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.calverex.smart.timer.ui.adapter.holder.TimerDayOptionViewHolder
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter

class TimerDayOptionListAdapter(context: Context?, resource: Int, list: MutableList<Int>) : BaseArrayAdapter<Int, TimerDayOptionViewHolder>(context, resource, list) {
    var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Read only at bind time, so a new value reaches a row only after that row is rebound.
     */
    var mOption: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        val view = mInflater.inflate(mResource, parent, false)
        return TimerDayOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        val data = mData[position]
        holder.parseData(data, mOption, position)
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound. If no listener is set, taps do
            // nothing.
            mOnItemClickListener?.onItemClick(this, it, position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }
}
