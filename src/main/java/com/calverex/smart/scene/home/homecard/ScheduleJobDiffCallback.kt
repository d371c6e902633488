package com.calverex.smart.scene.home.homecard

import androidx.recyclerview.widget.DiffUtil

/** A scheduled job is the same item while its id is; its row is redrawn when any field changed. */
class ScheduleJobDiffCallback : DiffUtil.ItemCallback<ScheduleJob>() {
    override fun areItemsTheSame(oldItem: ScheduleJob, newItem: ScheduleJob): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ScheduleJob, newItem: ScheduleJob): Boolean = oldItem == newItem
}
