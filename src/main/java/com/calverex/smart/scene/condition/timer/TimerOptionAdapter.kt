/*
 * Renders the weekday option pairs as rows using TimerOptionDiff, and forwards row taps to the
 * activity's callback.
 */
package com.calverex.smart.scene.condition.timer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.TimerOptionItemBinding

class TimerOptionAdapter(
    private val onOptionClickListener: (position: Int) -> Unit
) : ListAdapter<Pair<Int, Char>, RecyclerView.ViewHolder>(TimerOptionDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as TimerOptionViewHolder
        // itemCount is passed along so the holder can tell whether this is the last row and shape
        // its corners.
        viewHolder.binding(item, itemCount)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return TimerOptionViewHolder(
            TimerOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), onOptionClickListener
        )
    }

}
