package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.model.home.DelayJobChangeType

/**
 * Description : 高级执行中延迟任务逻辑
 * OperateDelayExecutionParam
 *
 * @param relationId
 * @param ruleId
 * @param op add del
 * @param timezoneId add时使用
 * @param delaySeconds add时使用
 *
 */
data class OperateDelayExecutionParam(
    val relationId: Long,
    val ruleId: String,
    val op: DelayJobChangeType,
    val timezoneId: String? = null,
    val delaySeconds: Long? = null,
)
