/*
 * Lists execution log detail entries, with SceneLogDetailDiff deciding item changes. Each row is a
 * SceneLogDetailViewHolder built from an inflated item binding and given the click callback, which
 * receives a String.
 */
package com.calverex.smart.scene.record.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.record.databinding.SceneLogDetailDialogItemBinding

class SceneLogDetailAdapter(
    private val logDetailClickListener: (String) -> Unit
) : ListAdapter<ExecuteLogDetail, RecyclerView.ViewHolder>(SceneLogDetailDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates a SceneLogDetailViewHolder for every
        // view type.
        val binding = holder as SceneLogDetailViewHolder
        binding.binding(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SceneLogDetailDialogItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).run {
            SceneLogDetailViewHolder(
                this,
                logDetailClickListener
            )
        }
    }
}
