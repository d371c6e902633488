package com.calverex.smart.scene.recommend.list

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.RecommendScene

/** Recommended scene cards are matched by name and genre; a card changes when its look does. */
object RecommendDiff : DiffUtil.ItemCallback<RecommendScene>() {
    override fun areItemsTheSame(oldItem: RecommendScene, newItem: RecommendScene) =
        oldItem.name == newItem.name && oldItem.ruleGenre == newItem.ruleGenre

    override fun areContentsTheSame(oldItem: RecommendScene, newItem: RecommendScene) =
        oldItem.color == newItem.color && oldItem.background == newItem.background && oldItem.hotCount == newItem.hotCount
}
