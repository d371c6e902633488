/*
 * Wraps the delayed scene jobs fetched for a family; the list may be null.
 */
package com.calverex.smart.scene.core.domain.homecard

import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * 家庭日程结果
 *
 */
data class FamilySchedulesResult(
    val schedules: List<SceneRuleDelayJobs.DelayJob>?
) {
    /**
     * Returns true for both a null list and an empty list.
     */
    fun isEmpty(): Boolean = schedules.isNullOrEmpty()
}
