package com.calverex.smart.scene.recommend.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.RecommendScene

/** A dashboard recommendation is the same item by its ids; it changes when its name or cover does. */
internal object DashboardRecommendDiff : DiffUtil.ItemCallback<RecommendScene>() {
    override fun areItemsTheSame(oldItem: RecommendScene, newItem: RecommendScene) =
        oldItem.recommendId == newItem.recommendId && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RecommendScene, newItem: RecommendScene) =
        oldItem.name == newItem.name && oldItem.coverIcon == newItem.coverIcon
}
