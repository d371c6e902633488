/*
 * Tells DiffUtil how to match and compare rows of the AIGC list. Rows count as the same item when
 * their view type, recommend id and filter status all match. How contents are compared depends on
 * the view type.
 */
package com.calverex.smart.scene.recommend.aigc

import androidx.recyclerview.widget.DiffUtil

object AIGCComprehensiveDataDiff : DiffUtil.ItemCallback<AIGCComprehensiveUIItemData>() {
    override fun areItemsTheSame(
        oldItem: AIGCComprehensiveUIItemData,
        newItem: AIGCComprehensiveUIItemData
    ): Boolean {
        // Null on both sides counts as equal. For example, two rows of type 2 with null
        // aigcNormalData and equal filter status match. If the status changes, the row becomes a
        // different item and is removed and inserted rather than updated.
        return oldItem.viewType == newItem.viewType
                &&
                (oldItem.aigcNormalData?.recommendId == newItem.aigcNormalData?.recommendId)
                &&
                oldItem.filterData?.status == newItem.filterData?.status
    }

    override fun areContentsTheSame(
        oldItem: AIGCComprehensiveUIItemData,
        newItem: AIGCComprehensiveUIItemData
    ): Boolean {
        // AIGC rows count as unchanged only when all six displayed fields are equal.
        return if (oldItem.viewType == AIGCComprehensiveViewType.AIGC_ITEM.type) {
            oldItem.aigcNormalData?.title == newItem.aigcNormalData?.title
                    &&
                    oldItem.aigcNormalData?.subTitle == newItem.aigcNormalData?.subTitle
                    &&
                    oldItem.aigcNormalData?.views == newItem.aigcNormalData?.views
                    &&
                    oldItem.aigcNormalData?.enabledAmount == newItem.aigcNormalData?.enabledAmount
                    &&
                    oldItem.aigcNormalData?.needPurchase == newItem.aigcNormalData?.needPurchase
                    &&
                    oldItem.aigcNormalData?.hot == newItem.aigcNormalData?.hot
        } else{
            if (oldItem.viewType == AIGCComprehensiveViewType.CATEGORY_DEV.type){
                 // Once matched, device category rows always count as unchanged, so they are never
                 // rebound by a diff.
                 true
            } else{
                if (oldItem.viewType == AIGCComprehensiveViewType.CATEGORY_MORE.type){
                    oldItem.filterData?.status == newItem.filterData?.status
                }else{
                    // Any other view type always counts as changed and is rebound on every diff.
                    false
                }
            }
        }
    }

}
