/*
 * Shows a list of text options as a single-choice list, where only the row at selectedPosition
 * displays the check mark. The adapter owns the selection. Tapping a row moves selectedPosition
 * and asks RecyclerView to rebind both the previous and the new row. Callers read the chosen index
 * from selectedPosition once the user is done.
 */
package com.calverex.smart.timer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.timer.ui.R

class ChooseOptionAdapter(private val dataList: List<String>, private val isSelect: Int) : RecyclerView.Adapter<ChooseOptionAdapter.ChooseOptionHolder>() {

    /**
     * Starts at the constructor's index and changes only when a row is tapped. For example,
     * starting at 2 and tapping row 4 leaves 4 here.
     */
    var selectedPosition = isSelect
        private set

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseOptionHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.panel_choose_list_item, parent, false)
        return ChooseOptionHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChooseOptionHolder, position: Int) {
        val data = dataList[position]
        holder.option.text = data
        if (position == selectedPosition) {
            holder.isSelected.visibility = View.VISIBLE
        } else {
            holder.isSelected.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            val prePosition = selectedPosition
            // Reads the holder's position at click time rather than the position captured at bind,
            // because the listener stays attached while the row may move. Tapping the row that is
            // already selected refreshes that row twice and keeps the selection.
            selectedPosition = holder.position
            notifyItemChanged(prePosition)
            notifyItemChanged(selectedPosition)
        }
    }

    class ChooseOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val option: TextView = itemView.findViewById(R.id.tv_option)
        val isSelected: ImageView = itemView.findViewById(R.id.iv_selected)
    }
}
