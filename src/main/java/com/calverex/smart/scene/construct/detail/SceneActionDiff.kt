/*
 * Decides for ListAdapter which scene action rows are the same item and whether their content
 * changed. It also logs each item comparison with titles and ids.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1

object SceneActionDiff : DiffUtil.ItemCallback<DiffSceneAction>() {
    private const val TAG: String = "EditScene_SceneActionDiff"
    override fun areItemsTheSame(oldItem: DiffSceneAction, newItem: DiffSceneAction): Boolean {
        // Rows match by equality, or by a shared non-null id. Two rows whose ids are both null
        // match only when the rows are equal.
        val result = oldItem == newItem || (oldItem.actionData.id != null && oldItem.actionData.id == newItem.actionData.id)
        // Where an id is null, the log shows the action's hash code prefixed with "@".
        L.i(TAG, "oldItem{${oldItem.actionData.titleV1(MicroContext.getApplication())} - " +
                "${oldItem.actionData.subtitleV1(MicroContext.getApplication())}}.id: " +
                "${oldItem.actionData.id ?: "@${oldItem.actionData.hashCodeHexStr()}"} compare to newItem{" +
                "${newItem.actionData.titleV1(MicroContext.getApplication())} - " +
                "${newItem.actionData.subtitleV1(MicroContext.getApplication())}}.id: " +
                "${newItem.actionData.id ?: "@${newItem.actionData.hashCodeHexStr()}"}, areItemsTheSame: $result")
        return result
    }

    override fun areContentsTheSame(oldItem: DiffSceneAction, newItem: DiffSceneAction): Boolean {
        // Returns false for every pair, so each matched action row is reported as changed and
        // rebound on every submit.
        val teachingPanelUpdated = false
        return teachingPanelUpdated
    }
}
