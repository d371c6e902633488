/*
 * Decides for ListAdapter whether old and new scene condition rows are the same item and whether
 * they need rebinding. Identity uses equality or a shared non-null id. Content is compared field
 * by field in a fixed order, and the first difference reports a change. Every comparison is
 * logged, with a hash code standing in for a missing id.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray

object SceneConditionDiff : DiffUtil.ItemCallback<DiffSceneCondition>() {
    private const val TAG: String = "EditScene_SceneConditionDiff"
    override fun areItemsTheSame(oldItem: DiffSceneCondition, newItem: DiffSceneCondition): Boolean {
        // Rows whose ids are both null match only when the rows are equal; ids "a" and "a" match
        // even if other fields differ.
        val result = oldItem == newItem || (oldItem.conditionData.id != null && oldItem.conditionData.id == newItem.conditionData.id)
        L.i(TAG, "oldItem{${oldItem.conditionData.titleV1(MicroContext.getApplication())} - " +
                "${oldItem.conditionData.subtitleV1(MicroContext.getApplication())}}.id: " +
                "${oldItem.conditionData.id ?: "@${oldItem.conditionData.hashCodeHexStr()}"} compare to newItem{" +
                "${newItem.conditionData.titleV1(MicroContext.getApplication())} - " +
                "${newItem.conditionData.subtitleV1(MicroContext.getApplication())}}.id: " +
                "${newItem.conditionData.id ?: "@${newItem.conditionData.hashCodeHexStr()}"}, areItemsTheSame: $result")
        return result
    }

    override fun areContentsTheSame(oldItem: DiffSceneCondition, newItem: DiffSceneCondition): Boolean {
        // Computed from the new item only; it is checked after type, sub ids, title and subtitle.
        val deviceTypeCondition = deviceTypeConditionArray.contains(newItem.conditionData.entityType)
        val result = run {
            // The checks run in order, and each mismatch exits the run block with false.
            if(oldItem.conditionData.entityType != newItem.conditionData.entityType) return@run false
            if(oldItem.conditionData.entitySubIds != newItem.conditionData.entitySubIds) return@run false
            if(oldItem.conditionData.titleV1(MicroContext.getApplication()) != newItem.conditionData.titleV1(MicroContext.getApplication())) return@run false
            if(oldItem.conditionData.subtitleV1(MicroContext.getApplication()) != newItem.conditionData.subtitleV1(MicroContext.getApplication())) return@run false
            // A device-type condition always counts as changed, even when every earlier field
            // matches.
            if(deviceTypeCondition) return@run false
            // The cloud icon is compared first; the local icon only matters when the new item has
            // no cloud icon.
            if(oldItem.conditionData.cloudIcon != newItem.conditionData.cloudIcon) return@run false
            if(newItem.conditionData.cloudIcon == null && oldItem.conditionData.localIcon != newItem.conditionData.localIcon) return@run false
            // The room tags decide the result only when the old tags are non-null; for example,
            // [r1] against [r1] gives true. Null old tags fall through to false, so such rows are
            // always rebound.
            if(oldItem.roomTagsData != null) return@run oldItem.roomTagsData == newItem.roomTagsData
            false
        }
        L.i(TAG, "oldItem.id: ${oldItem.conditionData.id ?: "@${oldItem.conditionData.hashCodeHexStr()}"} " +
                "compare to newItem.id: ${newItem.conditionData.id ?: "@${newItem.conditionData.hashCodeHexStr()}"}, areContentsTheSame: $result")
        return result
    }
}
