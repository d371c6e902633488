/*
 * Ties a Boolean outcome to the recommendation id it concerns.
 */
package com.calverex.smart.scene.core.domain.recommend

data class DislikeRecommendResult(
    val recommendId: String,
    val result: Boolean
)
