package com.calverex.smart.scene.core.domain.home

/**
 * Description : 启用或停用自动化
 * SwitchAutomationParams
 * @param sceneId
 * @param enable 是否启用
 *
 */
data class SwitchAutomationParams(
    val sceneId: String,
    val enable: Boolean,
)
