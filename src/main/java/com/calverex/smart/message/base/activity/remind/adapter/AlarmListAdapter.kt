/*
 * Shows a checklist of WarnDeviceConfig entries, drawing each row's name with a checked or
 * unchecked box according to its selected flag. setData replaces the whole list and redraws every
 * row. Tapping a row flips that entry's selected flag and redraws only that row, so the selection
 * is stored in the entries themselves.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig

class AlarmListAdapter : RecyclerView.Adapter<AlarmListAdapter.AlarmDeviceListViewHolder>() {

    /**
     * Holds the list passed to setData as is, so selections made here change the caller's
     * WarnDeviceConfig objects.
     */
    private var list : List<WarnDeviceConfig> = ArrayList()

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setData(list: List<WarnDeviceConfig>) {
        this.list = list
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AlarmDeviceListViewHolder, position: Int) {
        val item = list[position]
        holder.tvTitle.text = item.name
        holder.iconView.setImageResource(
            if (item.selected) R.drawable.personal_ic_checkbox_checked
            else R.drawable.personal_ic_checkbox_uncheck
        )
        holder.itemView.setOnClickListener {
            // The flag changes on the shared item, so whoever holds the list can read the
            // selection afterwards without a callback.
            item.selected = !item.selected
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmDeviceListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.personal_item_alarm,
            parent,
            false
        )
        return AlarmDeviceListViewHolder(view)
    }


    class AlarmDeviceListViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<ImageView>(R.id.iconView)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    }


}
