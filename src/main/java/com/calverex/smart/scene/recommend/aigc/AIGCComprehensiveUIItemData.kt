/*
 * One AIGC list row; by default an AIGC item with no data.
 */
package com.calverex.smart.scene.recommend.aigc

data class AIGCComprehensiveUIItemData(
    val viewType: Int = AIGCComprehensiveViewType.AIGC_ITEM.type,
    val aigcNormalData: AIGCNormalData? = null,
    val filterData: FilterData? = null
)
