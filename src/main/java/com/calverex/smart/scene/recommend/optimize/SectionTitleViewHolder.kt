/*
 * Binds one section header row of the recommendation list: the section's name, plus an optional
 * "all" link whose click passes the section's code and rule genre to the shared click listener.
 */
package com.calverex.smart.scene.recommend.optimize

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.recommend.databinding.RecommendSectionTitleBinding

class SectionTitleViewHolder(
    private val binding: RecommendSectionTitleBinding,
    private val onClickListener: OnRecommendV2ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(data: RecommendV2UIData) {
        binding.sectionTitle.text = data.sectionData?.name
        // Null section data or a false flag hides the link; the text below is chosen from this
        // visibility, so this step must come first.
        binding.sectionInfo.isVisible = data.sectionData?.showAllData ?: false

        binding.sectionInfo.text = if (binding.sectionInfo.isVisible) {
            itemView.context.getString(R.string.scene_all)
        } else {
            null
        }

        binding.sectionInfo.setOnClickListener {
            data.sectionData?.run {
                onClickListener.onSectionAllClick(sectionCode, ruleGenre)
            }
        }

    }

    companion object {

        const val TAG = "SectionTitleViewHolder"
    }
}
