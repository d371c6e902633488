/*
 * Binds the scene-hint row, showing an up arrow while open and a down arrow while closed; a tap
 * asks the view model to flip the state and refresh.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageSceneHintViewHolder(
    val binding: ItemSpacePageSceneHintBinding,
    private val viewModel: ISpaceViewModel?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageSceneHintSpaceLayoutUIModel) {
        binding.hint.text = vm.hint
        binding.icon.setImageResource(
            if (vm.open) {
                R.drawable.ics_home_adv_arrow_up_new
            } else {
                R.drawable.ics_home_adv_arrow_down_new
            }
        )
        binding.root.setOnClickListener {
            viewModel?.apply {
                // Flips the flag captured at bind time, so the row must be rebound after refresh
                // for later taps to toggle correctly.
                setSceneOpenStatus(!vm.open)
                refresh(true)
            }
        }
    }
}
