/*
 * Adapter for the scene sort list. ListAdapter diffs each submitted NormalScene list with
 * SortSceneDiff, and every row is a SceneSortViewHolder that gets the same onSceneDelete callback.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.SceneSortItemBinding
import com.calverex.smart.scene.model.NormalScene

/**
 * Warning level only, so existing callers still compile.
 */
@Deprecated("Use LegacySceneSortAdapterCompatV6 instead since 6.0.0", level = DeprecationLevel.WARNING)
class SceneSortAdapter(
    private val onSceneDelete: (scene: NormalScene) -> Unit
) : ListAdapter<NormalScene, RecyclerView.ViewHolder>(SortSceneDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SceneSortViewHolder.
        val item = getItem(position)
        (holder as SceneSortViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SceneSortViewHolder(
            SceneSortItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSceneDelete
        )
    }

}
