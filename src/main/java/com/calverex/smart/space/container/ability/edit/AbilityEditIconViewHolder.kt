/*
 * Binds one icon choice into a list cell: it draws the glyph, shows the check mark when the item
 * is selected, and on tap asks the shared AbilityEditViewModel to make this item the only selected
 * one before passing the tapped view to the click listener. Selection state lives in the view
 * model, not in the holder.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.res.ColorStateList
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
import com.calverex.smart.theme.ThingTheme

internal class AbilityEditIconViewHolder(
    private val viewModel: AbilityEditViewModel,
    private val binding: ItemAbilityEditIconViewBinding,
    private val itemClickListener: IItemClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: AbilityEditIconUIModel) {
        binding.viewSwitcher.ivIcon.setUnicodeAndColor(
            vm.unicode, if (isDarkMode()) ThingTheme.B3().n1 else ThingTheme.B3().n3
        )
        // GONE rather than INVISIBLE, so an unselected cell gives the check mark no layout space.
        binding.ivSelected.visibility = if (vm.isSelected) View.VISIBLE else View.GONE
        with(binding.viewSwitcher.clSwitcher) {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ThingTheme.b3))
            setOnClickListener { v ->
                viewModel.setSelectStatus(vm)
                itemClickListener.itemClick(v)
            }
        }
    }
}
