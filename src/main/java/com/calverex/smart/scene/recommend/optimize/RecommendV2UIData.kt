package com.calverex.smart.scene.recommend.optimize

/**
 * recommendV2Data: Recommend automation data
 * sectionData: Section data
 * viewType: View type
 */
data class RecommendV2UIData(
    val viewType: RecommendV2ViewType,
    val sectionData: SectionData? = null,
    val recommendV2Data: RecommendV2Data? = null
)
