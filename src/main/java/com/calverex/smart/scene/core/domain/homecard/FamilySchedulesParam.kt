package com.calverex.smart.scene.core.domain.homecard

/**
 * 请求家庭日程参数
 */
data class FamilySchedulesParam(
    val gid: Long,
    val timeZoneId: String,
    val lastId: String? = null,
    val limit: Int = 2
)
