package com.calverex.smart.scene.home.homecard

/**
 * What the home's schedule card shows: the next scheduled scene jobs, none while nothing is
 * scheduled or loaded.
 */
data class FamilyScheduleCardData(val scheduleJobs: List<ScheduleJob> = emptyList())
