/*
 * Inputs for adding one template's recommendation scene to a device.
 */
package com.calverex.smart.scene.core.domain.recommend

data class AddRecommendParams(
    val relationId: Long,
    val deviceId: String,
    val templateId: String
)
