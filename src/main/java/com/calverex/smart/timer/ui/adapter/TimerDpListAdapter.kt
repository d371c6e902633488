/*
 * Each row binds an AlarmDpBean, showing its name and the range value at its selected index. A tap
 * starts OptionChooseActivity for a result and passes the range values, the row's position and the
 * current selection. UpdateSelect stores a chosen index in the bean at a position and rebinds only
 * the view it is given.
 */
package com.calverex.smart.timer.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.activity.OptionChooseActivity
import com.calverex.stencil.bean.AlarmDpBean

/**
 * The data points a timer sets, one row each with its chosen value; a row opens the value choice
 * (request code 4), whose answer comes back through [UpdateSelect].
 */
class TimerDpListAdapter(
    private val activity: Activity,
    private val layoutRes: Int,
    private val list: MutableList<Any>
) : RecyclerView.Adapter<TimerDpListAdapter.Holder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(activity).inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The list is typed Any, but every item must be an AlarmDpBean; any other item throws
        // ClassCastException here.
        val dp = list[position] as AlarmDpBean
        bind(holder.itemView, dp)
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, OptionChooseActivity::class.java)
            // A bean with no range values sends an empty list rather than null.
            intent.putStringArrayListExtra("dataList", ArrayList(dp.rangeValues ?: emptyList()))
            // Read at click time, so the position follows any moves made after binding.
            intent.putExtra("currentPosition", holder.bindingAdapterPosition)
            intent.putExtra("isSelected", dp.selected)
            activity.startActivityForResult(intent, 4)
        }
    }

    private fun bind(view: View, dp: AlarmDpBean) {
        view.findViewById<TextView>(R.id.tv_dpName).text = dp.dpName
        // An index outside rangeValues, or no values at all, shows empty text; for example,
        // selected 3 with two values shows nothing.
        view.findViewById<TextView>(R.id.tv_option).text = dp.rangeValues?.getOrNull(dp.selected) ?: ""
    }

    /** The value chosen for the row at currentPosition. */
    fun UpdateSelect(currentPosition: Int, selectedPosition: Int, rootView: View) {
        // An out-of-range position or an item that is not an AlarmDpBean is ignored.
        val dp = list.getOrNull(currentPosition) as? AlarmDpBean ?: return
        dp.selected = selectedPosition
        // Rebinds rootView without notifying the adapter, so the caller must pass that row's item
        // view.
        bind(rootView, dp)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
