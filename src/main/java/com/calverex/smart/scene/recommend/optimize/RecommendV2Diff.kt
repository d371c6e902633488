/*
 * Tells DiffUtil how to match and compare recommend list rows when the list is replaced.
 */
package com.calverex.smart.scene.recommend.optimize

import androidx.recyclerview.widget.DiffUtil

internal object RecommendV2Diff : DiffUtil.ItemCallback<RecommendV2UIData>() {
    override fun areItemsTheSame(
        oldItem: RecommendV2UIData,
        newItem: RecommendV2UIData
    ): Boolean {
        // Rows match only if view type, section code and automation id all agree; a null on both
        // sides counts as equal, so a section row matches on its code.
        return (oldItem.viewType == newItem.viewType
                && oldItem.sectionData?.sectionCode == newItem.sectionData?.sectionCode
                && oldItem.recommendV2Data?.id == newItem.recommendV2Data?.id)
    }

    /**
     * Unchanged only when both payloads on the old row are non-null and equal the new ones; a
     * missing payload makes the row rebind.
     */
    override fun areContentsTheSame(
        oldItem: RecommendV2UIData,
        newItem: RecommendV2UIData
    ): Boolean = oldItem.recommendV2Data?.equals(newItem.recommendV2Data) == true &&
            oldItem.sectionData?.equals(newItem.sectionData) == true
}
