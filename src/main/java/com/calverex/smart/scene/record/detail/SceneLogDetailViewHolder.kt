package com.calverex.smart.scene.record.detail

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.record.databinding.SceneLogDetailDialogItemBinding

/** One failed action of a run: its name and error; a tap opens the action's failed steps. */
class SceneLogDetailViewHolder(
    private val itemBinding: SceneLogDetailDialogItemBinding,
    private val logDetailClickListener: (String) -> Unit,
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun binding(item: ExecuteLogDetail) {
        with(itemBinding.cellLog) {
            title = item.actionEntityName.orEmpty()
            caption = item.errorMsg.orEmpty()
            // Only an action with an id can be looked up.
            val actionId = item.actionId
            setShowArrow(actionId != null)
            setOnClickListener { actionId?.let(logDetailClickListener) }
        }
    }
}
