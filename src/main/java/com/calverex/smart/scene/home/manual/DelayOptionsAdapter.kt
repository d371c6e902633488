/*
 * Lists delay options, using the flexible holder for options whose lastSelection flag is set and
 * the fixed holder for all others. It hands the optional select listener to each holder it
 * creates. Updates go through submitList and are diffed with DelayOptionDiff.
 */
package com.calverex.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DelayLastSeletionOptionItemBinding
import com.calverex.smart.scene.home.databinding.DelayOptionItemBinding

internal class DelayOptionsAdapter(
    private val onOptionSelectListener: OnOptionSelectListener? = null
) : ListAdapter<DelayOption, RecyclerView.ViewHolder>(DelayOptionDiff) {

    override fun getItemViewType(position: Int): Int {
        val option = getItem(position)
        return if (option.lastSelection) {
            OptionType.FLEXIBLE.type
        } else {
            OptionType.FIXED.type
        }
    }

    /**
     * The id is the position itself, so it does not follow an option that moves to another
     * position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun submitList(list: MutableList<DelayOption>?) {
        // Copying into a new list means a resubmit of the same, mutated list instance is still
        // diffed. A null list passes through as null.
        super.submitList(list?.toMutableList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val itemViewType = getItemViewType(position)

        // The cast works only because onCreateViewHolder creates the fixed holder for exactly this
        // view type.
        if (itemViewType == OptionType.FIXED.type) {
            (holder as DelayFixedOptionViewHolder).binding(item)
        } else {
            (holder as DelayFlexibleOptionViewHolder).binding(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == OptionType.FIXED.type) {
            return DelayFixedOptionViewHolder(
                DelayOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onOptionSelectListener
            )
        }
        return DelayFlexibleOptionViewHolder(
            DelayLastSeletionOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onOptionSelectListener
        )
    }
}
