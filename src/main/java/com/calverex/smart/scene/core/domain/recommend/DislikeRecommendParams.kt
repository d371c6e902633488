/*
 * Immutable inputs naming a relation and a recommendation's id and source.
 */
package com.calverex.smart.scene.core.domain.recommend

data class DislikeRecommendParams(
    val relationId: Long,
    val recommendId: String,
    val recommendSource: String
)
