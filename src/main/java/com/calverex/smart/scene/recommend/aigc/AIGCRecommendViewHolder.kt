/*
 * Binds one recommended scene card in a RecyclerView: icon, title, heat, subtitle, and the view
 * and enable counts. Taps on the add button and on the whole card go to the shared click listener
 * with the bound position and item. Items without normal data leave the views untouched.
 */
package com.calverex.smart.scene.recommend.aigc

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.AigcRecommendListCellBinding

class AIGCRecommendViewHolder(
    private val binding: AigcRecommendListCellBinding,
    private val onAIGCClickListener: OnAIGCClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The count is used only to hide the divider under the last card.
     */
    fun bind(
        position: Int,
        count: Int,
        data: AIGCComprehensiveUIItemData
    ) {
        with(binding) {
            data.aigcNormalData?.apply {
                // If both icons are null, the view is reset to its empty state.
                if (cloudIcon != null) {
                    iconView.setImageURI(cloudIcon)
                } else {
                    // Clearing the controller and resetting the hierarchy drops any image left
                    // from an earlier item when this holder is reused.
                    iconView.controller = null
                    iconView.hierarchy.reset()
                    if (localIcon != null) {
                        iconView.setActualImageResource(localIcon)
                    }
                }
                titleView.text = title
                heatView.text = hot.toString()
                captionView.text = subTitle
                // Shows both counters on one line, each after its localized label, with three
                // spaces between them.
                dashboardView.text =
                    "${this@AIGCRecommendViewHolder.binding.root.context.getString(R.string.dev_scene_recommend_views)}${views}   ${this@AIGCRecommendViewHolder.binding.root.context.getString(R.string.dev_scene_recommend_enables)}${enabledAmount}"
                // For a count of 5, position 4 hides the divider and positions 0 to 3 show it.
                dividerView.visibility =
                    if (position == count - 1) android.view.View.GONE else android.view.View.VISIBLE

                // The listeners are replaced on every bind, so taps report the position and item
                // from the latest bind.
                addView.setOnClickListener {
                    onAIGCClickListener.onAdd(position, data)
                }
                this@AIGCRecommendViewHolder.binding.root.setOnClickListener {
                    onAIGCClickListener.onClick(position, data)
                }
            }
        }
    }
}
