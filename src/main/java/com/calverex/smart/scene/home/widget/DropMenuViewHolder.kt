/*
 * Draws one dropdown menu row by choosing the icon and label for its menu type, and sends a row
 * click to the callback that the adapter passes in.
 */
package com.calverex.smart.scene.home.widget

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DropdownMenuItemBinding
import com.calverex.smart.scene.model.home.DropdownMenuType

class DropMenuViewHolder(
    private val binding: DropdownMenuItemBinding,
    private val onItemClick: (DropdownMenuType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every bind, and the click listener is replaced each time, so a recycled row reports
     * the type it shows now rather than one it showed before.
     */
    fun binding(dropMenuData: DropdownMenuType) {
        when (dropMenuData) {
            DropdownMenuType.SCENE_MANAGER -> {
                binding.ivDropdownIcon.setImageResource(R.drawable.scene_ic_manager)
                // The label strings come from the business module's R and the icons from this
                // module's R.
                binding.tvDropdownMenu.setText(com.calverex.smart.scene.business.R.string.thing_scene_menu_manage)
            }
            DropdownMenuType.SCENE_LOG -> {
                binding.ivDropdownIcon.setImageResource(R.drawable.ic_smart_topbar_scene_log)
                binding.tvDropdownMenu.setText(com.calverex.smart.scene.business.R.string.thing_scene_menu_log)
            }
        }
        binding.root.setOnClickListener {
            onItemClick.invoke(dropMenuData)
        }
    }

}
