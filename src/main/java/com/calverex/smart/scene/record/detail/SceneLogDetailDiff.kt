/*
 * Compares the failed action rows of a scene run so the list redraws only what changed.
 */
package com.calverex.smart.scene.record.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.log.ExecuteLogDetail

object SceneLogDetailDiff : DiffUtil.ItemCallback<ExecuteLogDetail>() {
    /**
     * Rows count as the same action when their actionId matches, so two rows with null ids count
     * as one item.
     */
    override fun areItemsTheSame(oldItem: ExecuteLogDetail, newItem: ExecuteLogDetail) = oldItem.actionId == newItem.actionId
    /**
     * A row is redrawn only when its name, error message or status changes.
     */
    override fun areContentsTheSame(oldItem: ExecuteLogDetail, newItem: ExecuteLogDetail) =
        oldItem.actionEntityName == newItem.actionEntityName && oldItem.errorMsg == newItem.errorMsg && oldItem.execStatus == newItem.execStatus
}
