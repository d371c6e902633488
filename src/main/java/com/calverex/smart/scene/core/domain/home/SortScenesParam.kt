package com.calverex.smart.scene.core.domain.home

/**
 * Description : 排序场景
 * SortScenesParam
 * @param relationId
 * @param sceneIds ids
 *
 */
data class SortScenesParam(
    val relationId: Long,
    val sceneIds: List<String>
)
