package com.calverex.smart.scene.recommend.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.model.action.SceneAction

/** As [RecommendConditionDiff], for actions: one executor on one entity is one item. */
internal object RecommendActionDiff : DiffUtil.ItemCallback<SceneAction>() {

    override fun areItemsTheSame(oldItem: SceneAction, newItem: SceneAction): Boolean =
        oldItem.actionExecutor == newItem.actionExecutor && oldItem.entityId == newItem.entityId

    /** Only the displayed fields are compared: name, display text and both icons. */
    override fun areContentsTheSame(oldItem: SceneAction, newItem: SceneAction): Boolean =
        areItemsTheSame(oldItem, newItem) &&
                oldItem.entityName == newItem.entityName &&
                oldItem.actionDisplayNew == newItem.actionDisplayNew &&
                oldItem.localIcon == newItem.localIcon &&
                oldItem.cloudIcon == newItem.cloudIcon
}
