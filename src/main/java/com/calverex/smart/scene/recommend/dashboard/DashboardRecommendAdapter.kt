/*
 * Shows RecommendScene items in a RecyclerView, and DashboardRecommendDiff decides which rows
 * change when a new list is submitted. onCreateViewHolder inflates one row layout and passes all
 * three callbacks to a DashboardRecommendViewHolder. onBindViewHolder casts each holder to that
 * type and fills it from the item at its position.
 */
package com.calverex.smart.scene.recommend.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.databinding.DashboardRecommendItemBinding

class DashboardRecommendAdapter(
    @Deprecated(
        "not recommend to use",
        ReplaceWith(expression = "newDislikeRecommend")
    )
    private val unlikeRecommend: ((Long) -> Unit)? = null,
    private val newDislikeRecommend : ((recommendId: String, recommendSource: String) -> Unit)? = null,
    private val launchRecommendDetail: (RecommendScene) -> Unit
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(DashboardRecommendDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommend = getItem(position)
        // This log runs on every bind, so each scroll or list update writes one line with the
        // position, holder and scene name.
        LogUtils.loge(
            StringBuilder("onBindViewHolder, pos: ").append(position)
                .append(", holder: ").append(holder).append(", recommend.name: "),
            recommend.name,
            "DashboardRecommendAdapter"
        )
        (holder as DashboardRecommendViewHolder).binding(recommend)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every holder gets the same callbacks, and the holder's delete listener decides which
        // dislike callback runs.
        return DashboardRecommendViewHolder(
            DashboardRecommendItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            ), unlikeRecommend, newDislikeRecommend, launchRecommendDetail
        )
    }
}
