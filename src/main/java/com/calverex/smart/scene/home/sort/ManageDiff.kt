package com.calverex.smart.scene.home.sort

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/** Manage page rows: the same scene by id; unchanged when every shown field and the check match. */
object ManualManageDiff : DiffUtil.ItemCallback<NormalSceneChooseItem>() {
    override fun areItemsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem) =
        oldItem == newItem
}

object AutomationManageDiff : DiffUtil.ItemCallback<NormalSceneChooseItem>() {
    override fun areItemsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem) =
        oldItem == newItem
}
