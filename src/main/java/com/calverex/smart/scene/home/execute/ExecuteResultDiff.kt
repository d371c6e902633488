/*
 * Tells DiffUtil how to compare result rows: the identity id decides whether two rows are the same
 * item, while status, delay flag and room tags decide whether the row is rebound.
 */
package com.calverex.smart.scene.home.execute

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.titleV1

internal object ExecuteResultDiff : DiffUtil.ItemCallback<DiffActionExecuteResult>() {
    const val TAG = "ExecuteResult_AdapterDiff"

    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(
        oldItem: DiffActionExecuteResult,
        newItem: DiffActionExecuteResult
    ): Boolean {
        // Rows with equal identity ids count as one item, so a status change rebinds that row
        // instead of removing and inserting it.
        return oldItem.identityId == newItem.identityId
    }

    override fun areContentsTheSame(
        oldItem: DiffActionExecuteResult,
        newItem: DiffActionExecuteResult
    ): Boolean {
        // If the old room tags are null, this is false even when the new ones are null too, so
        // such rows always rebind. manualList is not compared.
        val same =
            oldItem.actionExecuteResult.executeStatus == newItem.actionExecuteResult.executeStatus &&
                    oldItem.actionExecuteResult.underDelay == newItem.actionExecuteResult.underDelay &&
                    oldItem.roomTagsData?.equals(newItem.roomTagsData) ?: false

        if (!same) {
            val id = newItem.actionExecuteResult.action.id
            val action = newItem.actionExecuteResult.action
            val titleV1 = action.titleV1(MicroContext.getApplication())
            L.i(
                TAG,
                "areContentsTheSame? $same. {$id _ $titleV1}"
            )
        }
        return same
    }
}
