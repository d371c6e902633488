/*
 * Shows scene conditions in a RecyclerView, reusing the same row layout and SceneDetailViewHolder
 * as the action list. The click listener passed to the constructor is handed to every holder.
 * SceneConditionDiff decides which rows are kept, moved or rebound on each submitted list. Unlike
 * the action adapter, it has no reordering.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding

class SceneConditionAdapter(private val onSceneDetailClickListener: OnSceneDetailClickListener)
                                        : ListAdapter<DiffSceneCondition, RecyclerView.ViewHolder>(SceneConditionDiff) {
    companion object{
        const val TAG: String = "EditScene_SceneConditionAdapter"
    }
    /**
     * Logs the title and subtitle before binding, using the application context from MicroContext.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val condition = item.conditionData
        L.i(TAG, "position: $position, holder: $holder, bind condition: ${
            condition.titleV1(MicroContext.getApplication())} - ${
            condition.subtitleV1(MicroContext.getApplication())}")
        (holder as SceneDetailViewHolder).bindingCondition(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        val binding = SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneDetailViewHolder(binding, onSceneDetailClickListener)
    }

    /**
     * Only logs the old and new list sizes after a list has been committed.
     */
    override fun onCurrentListChanged(previousList: MutableList<DiffSceneCondition>, currentList: MutableList<DiffSceneCondition>) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }
}
