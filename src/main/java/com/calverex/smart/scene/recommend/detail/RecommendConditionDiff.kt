/*
 * Tells DiffUtil how to match and compare SceneCondition rows for RecommendConditionAdapter.
 */
package com.calverex.smart.scene.recommend.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.model.condition.SceneCondition

internal object RecommendConditionDiff : DiffUtil.ItemCallback<SceneCondition>() {

    /**
     * Identity depends on entityType alone, so any old and new conditions of equal type are paired
     * as the same item.
     */
    override fun areItemsTheSame(oldItem: SceneCondition, newItem: SceneCondition): Boolean =
        oldItem.entityType == newItem.entityType

    /**
     * A paired row is redrawn when its expression text, name, local icon or cloud icon differs.
     */
    override fun areContentsTheSame(oldItem: SceneCondition, newItem: SceneCondition): Boolean =
        oldItem.entityType == newItem.entityType &&
                oldItem.exprDisplay == newItem.exprDisplay &&
                oldItem.entityName == newItem.entityName &&
                oldItem.localIcon == newItem.localIcon &&
                oldItem.cloudIcon == newItem.cloudIcon
}
