package com.calverex.smart.scene.home.sort

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/**
 * Rows of the sort list are the same row when they show the same scene, and unchanged when all
 * they show (and their check) is equal.
 */
internal object LegacySortSceneDiffCompatV6 : DiffUtil.ItemCallback<NormalSceneChooseItem>() {
    override fun areItemsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem == newItem
}
