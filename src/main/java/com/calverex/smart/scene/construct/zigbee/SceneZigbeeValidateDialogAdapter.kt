/*
 * Shows the rows of the validation result dialog. DiffUtil matches rows by the identity of their
 * scene action object and compares their contents through the bean's equals. Each bound row takes
 * its label from the action and its message and colour from the outcome.
 */
package com.calverex.smart.scene.construct.zigbee

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.SceneDialogZigbeeValidateResultItemBinding
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean

/**
 * The validation result dialog's rows: each checked action (its display text, else its device's
 * name) with the outcome's message, red when the device failed it.
 */
class SceneZigbeeValidateDialogAdapter :
    ListAdapter<ValidateSceneResultItemBean, SceneZigbeeValidateDialogAdapter.TaskViewHolder>(TaskDiff) {

    class TaskViewHolder(val binding: SceneDialogZigbeeValidateResultItemBinding) : RecyclerView.ViewHolder(binding.root)

    private object TaskDiff : DiffUtil.ItemCallback<ValidateSceneResultItemBean>() {
        /**
         * A row counts as the same item only when it holds the very same SceneAction instance
         * (===). An equal copy of the action is treated as a removed row plus an inserted one, not
         * as a moved or changed row.
         */
        override fun areItemsTheSame(oldItem: ValidateSceneResultItemBean, newItem: ValidateSceneResultItemBean) =
            oldItem.sceneAction === newItem.sceneAction

        override fun areContentsTheSame(oldItem: ValidateSceneResultItemBean, newItem: ValidateSceneResultItemBean) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TaskViewHolder(SceneDialogZigbeeValidateResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val item = getItem(position)
        // A null or empty display text falls back to the entity name. For example, actionDisplay
        // "" shows entityName.
        holder.binding.tvTaskDescribe.text = item.sceneAction.actionDisplay?.takeIf { it.isNotEmpty() } ?: item.sceneAction.entityName
        holder.binding.tvErrorContent.setText(item.errorMsg)
        // The colour is set in both cases because view holders are reused. Without this, a row
        // that showed a failure could keep its red on a later success row.
        holder.binding.tvErrorContent.setTextColor(if (item.isSuccess) Color.DKGRAY else Color.RED)
    }
}
