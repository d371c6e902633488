package com.calverex.smart.scene.core.domain.recommend

/** Which discover recommendations to load: the home (gid), the rule genre and how many. */
data class RefreshRecommendV2ListParams(
    val gid: Long?,
    val ruleGenre: Int?,
    val quantity: Int?,
)
