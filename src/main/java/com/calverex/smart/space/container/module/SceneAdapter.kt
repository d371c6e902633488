/*
 * Feeds scene chips to a RecyclerView through ListAdapter, which diffs each submitted list with
 * SceneDiff before applying the changes. The long-click listener and edit flag are fixed at
 * construction and passed to every holder, so switching edit mode needs a new adapter.
 */
package com.calverex.smart.space.container.module

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel

/** The large card's scene row: one chip a scene, tapping runs it, a long press goes to the card. */
class SceneAdapter(
    private val normalLongClickListener: ((v: View?) -> Boolean)?,
    private val isEditMode: Boolean,
) : ListAdapter<SpaceLargeCardSceneUIModel, SpaceLargeCardSceneHolder>(SceneDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpaceLargeCardSceneHolder =
        SpaceLargeCardSceneHolder.instance(parent, normalLongClickListener, isEditMode)

    override fun onBindViewHolder(holder: SpaceLargeCardSceneHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object SceneDiff : DiffUtil.ItemCallback<SpaceLargeCardSceneUIModel>() {
        /**
         * Chips match by id alone, so a scene whose name or icon changed is rebound in place
         * rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: SpaceLargeCardSceneUIModel, newItem: SpaceLargeCardSceneUIModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: SpaceLargeCardSceneUIModel, newItem: SpaceLargeCardSceneUIModel): Boolean =
            oldItem == newItem
    }
}
