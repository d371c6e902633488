/*
 * Converts scene rule delay jobs into ScheduleJob values by copying seven fields in the
 * ScheduleJob constructor order; the list form maps each element in order and returns an empty
 * list for empty input.
 */
package com.calverex.smart.scene.home.homecard

import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * Map DelayJob -> ScheduleJob
 */
fun SceneRuleDelayJobs.DelayJob.toScheduleJob(): ScheduleJob {
    return ScheduleJob(
        this.id,
        this.ruleId,
        this.time,
        this.timeZoneId,
        this.defaultIconUrl,
        this.ruleName,
        this.displayColor,
    )
}

/**
 * Map List<DelayJob> -> List<ScheduleJob>
 */
fun List<SceneRuleDelayJobs.DelayJob>.toScheduleJobs(): List<ScheduleJob> {
    return this.map { it.toScheduleJob() }
}
