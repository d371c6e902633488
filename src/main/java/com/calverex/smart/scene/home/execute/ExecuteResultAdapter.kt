/*
 * Supplies a RecyclerView with DiffActionExecuteResult rows. ListAdapter works out the changes
 * through ExecuteResultDiff. Each holder is inflated from the item layout, and each bind logs the
 * action's id and title before handing the row to its holder.
 */
package com.calverex.smart.scene.home.execute

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding

class ExecuteResultAdapter : ListAdapter<DiffActionExecuteResult, RecyclerView.ViewHolder>(
    ExecuteResultDiff
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG,"onCreateViewHolder, parent: $parent")
        val binding = ExecuteResultItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every holder created here is an ExecuteResultViewHolder, which is why onBindViewHolder
        // can cast without a type check.
        return ExecuteResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = getItem(position)
        val id = result.actionExecuteResult.action.id
        // The title is resolved with the item view's context and is used only in the log line.
        val actionTitle = result.actionExecuteResult.action.titleV1(holder.itemView.context)
        val infoForLog = StringBuilder()
            .append("onBindViewHolder, holder: $holder, itemView: ${holder.itemView}, ")
            .append("position: $position, bindData name: $id _ $actionTitle")
            .toString()
        L.i(TAG, infoForLog)
        val groundViewHolder = holder as ExecuteResultViewHolder
        groundViewHolder.binding(result)
    }

    companion object {
        const val TAG = "ExecuteResult_Adapter"
    }
}
