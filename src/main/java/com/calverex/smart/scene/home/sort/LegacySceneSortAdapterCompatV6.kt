/*
 * Shows scene items as single-line rows that each carry a delete button and a sort handle, and
 * diffs list updates with LegacySortSceneDiffCompatV6. The delete callback passed in is handed to
 * every view holder, so a tap reports that row's item.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.SceneSortItemBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

class LegacySceneSortAdapterCompatV6(private val onSceneDelete: (NormalSceneChooseItem) -> Unit) :
    ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(LegacySortSceneDiffCompatV6) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder being the only source of holders; with no view
        // types, every holder is this class.
        holder as LegacySceneSortViewHolderCompatV6
        holder.binding(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing the parent with attach false lets the parent supply layout params while
        // RecyclerView adds the view itself.
        val binding = SceneSortItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LegacySceneSortViewHolderCompatV6(binding, onSceneDelete)
    }
}
