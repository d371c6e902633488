/*
 * Shows a list of title strings diffed with TitleDiff, each bound through a TitleViewHolder
 * together with titleSize, which defaults to 20 and may be null.
 */
package com.calverex.smart.scene.recommend.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.recommend.databinding.RecommendListTitleItemBinding

class RecommendListTitleAdapter(
    val titleSize: Int? = 20
) : ListAdapter<String, RecyclerView.ViewHolder>(TitleDiff) {

    /**
     * Every holder here is a TitleViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TitleViewHolder).binding(getItem(position), titleSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecommendListTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }
}
