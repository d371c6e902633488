/*
 * Lists edit-label entries, and each item is a string resource id. Items are diffed by value
 * through EditLabelDiff. getItemViewType is not overridden, so every row shares one view type and
 * one holder class. The adapter passes the sceneType it was given and the click listener to each
 * EditLabelViewHolder, which does the text, the theme and the click handling.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.SceneUiItemEditLabelBinding

class EditLabelAdapter(
    private val sceneType: Int,
    private val onEditLabelClickListener: OnEditLabelClickListener
) : ListAdapter<Int, RecyclerView.ViewHolder>(EditLabelDiff) {

    companion object {
        const val TAG = "EditLabelAdapter"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position")
        (holder as EditLabelViewHolder).binding(sceneType, item!!)
    }

    /**
     * The viewType here is always RecyclerView's default of 0, because this adapter defines no
     * other view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.i(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType")
        return EditLabelViewHolder(
            SceneUiItemEditLabelBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), onEditLabelClickListener
        )
    }

}
