/*
 * Binds the room-edit row. The button shows the room name inside the edit label, and a tap runs
 * the relation manager's admin restriction check with a callback built from the row's model.
 */
package com.calverex.smart.space.container.room.controller

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding

internal class SpacePageEditViewHolder(
    val binding: ItemSpacePageEditViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: SpacePageEditSpaceLayoutUIModel) {
        val button = binding.tvEdit

        // A null spaceName is formatted as an empty string rather than the text null.
        button.text = String.format(
            button.context.getString(R.string.room_edit_button),
            model.spaceName ?: ""
        )

        button.setOnClickListener { onEditClicked(this, button, model, it) }
    }

    /**
     * Built on the first tap and then kept for this holder. When createRelation yields null, the
     * safe call makes taps do nothing.
     */
    private val relation: IRelationManager? by lazy {
        createRelation()
    }

    companion object {
        /** The edit button's click: the room's settings open once the admin check passes. */
        fun onEditClicked(holder: SpacePageEditViewHolder, button: TextView, model: SpacePageEditSpaceLayoutUIModel, v: View) {
            holder.relation?.adminWithRestrictionCheck(
                button.context,
                EditRestrictionCallback(model, button)
            )
        }
    }
}
