/*
 * Binds the empty-room row. The edit button is shown only when the model's showButton is set, and
 * a tap runs the relation manager's admin restriction check with a callback built from that model.
 */
package com.calverex.smart.space.container.room.controller

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

internal class SpacePageEmptyViewHolder(
    private val binding: ItemSpacePageEmptyViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built on the first tap and kept per holder. A null result makes taps do nothing.
     */
    private val relation: IRelationManager? by lazy {
        createRelation()
    }

    fun bind(vm: SpacePageEmptySpaceLayoutUIModel) {
        binding.btnEdit.visibility = if (vm.showButton) View.VISIBLE else View.GONE
        val btnEdit = binding.btnEdit
        // The listener is set even when the button is GONE, so a later bind that shows the button
        // needs no extra setup.
        btnEdit.setOnClickListener { onEmptyEditClicked(this, btnEdit, vm, it) }
    }


    companion object {
        /** The empty row's edit button: the room's settings open once the admin check passes. */
        fun onEmptyEditClicked(holder: SpacePageEmptyViewHolder, btnEdit: TextView, vm: SpacePageEmptySpaceLayoutUIModel, v: View) {
            holder.relation?.adminWithRestrictionCheck(
                btnEdit.context, EmptyEditRestrictionCallback(vm, btnEdit)
            )
        }
    }
}
