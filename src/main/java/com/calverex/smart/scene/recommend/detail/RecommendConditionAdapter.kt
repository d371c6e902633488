/*
 * Works like the action adapter but for SceneCondition items: it uses the same row layout and
 * holder type, compares lists with RecommendConditionDiff and fills rows through bindingCondition.
 */
package com.calverex.smart.scene.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding

class RecommendConditionAdapter(private val onRecommendClickListener: OnRecommendClickListener) :
    ListAdapter<SceneCondition, RecyclerView.ViewHolder>(RecommendConditionDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val condition = getItem(position)
        (holder as RecommendDetailViewHolder).bindingCondition(condition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendDetailViewHolder(
            RecommendDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onRecommendClickListener
        )
    }
}
