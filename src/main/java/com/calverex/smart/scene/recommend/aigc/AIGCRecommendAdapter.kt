package com.calverex.smart.scene.recommend.aigc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.recommend.databinding.AigcRecommendListCellBinding

/**
 * The generated recommendations of a device, one cell each; every cell reports to the one
 * listener, and the last cell hides its divider.
 */
class AIGCRecommendAdapter(private val onAIGCClickListener: OnAIGCClickListener) :
    ListAdapter<AIGCComprehensiveUIItemData, RecyclerView.ViewHolder>(AIGCComprehensiveDataDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AigcRecommendListCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AIGCRecommendViewHolder(binding, onAIGCClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AIGCRecommendViewHolder).bind(position, itemCount, getItem(position))
    }
}
