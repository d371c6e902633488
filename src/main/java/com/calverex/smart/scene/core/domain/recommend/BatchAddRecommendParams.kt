/*
 * Batch-add inputs; templateIds is one String, passed through to the repository without being
 * split.
 */
package com.calverex.smart.scene.core.domain.recommend

data class BatchAddRecommendParams(
    val relationId: Long,
    val deviceId: String,
    val templateIds: String
)
