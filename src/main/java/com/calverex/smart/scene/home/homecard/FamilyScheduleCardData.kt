package com.calverex.smart.scene.home.homecard

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff

/**
 * What the home's schedule card shows: the next scheduled scene jobs, none while nothing is
 * scheduled or loaded.
 */
data class FamilyScheduleCardData(val scheduleJobs: List<ScheduleJob> = emptyList()) : HomeCardDataDiff {
    /** The home has one schedule card. */
    override fun isSameObject(other: Any?): Boolean = other is FamilyScheduleCardData

    override fun hasSameContent(other: Any?): Boolean = this == other

    override fun diff(other: Any?): Any? = null
}
