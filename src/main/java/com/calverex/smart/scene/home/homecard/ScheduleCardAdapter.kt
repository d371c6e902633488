/*
 * Lists schedule jobs for the home card with a ListAdapter diffed by ScheduleJobDiffCallback. It
 * tells each row whether it is first or last, so the row can hide its connector lines at either
 * end.
 */
package com.calverex.smart.scene.home.homecard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.HomeScheduleItemBinding

class ScheduleCardAdapter : ListAdapter<ScheduleJob, RecyclerView.ViewHolder>(ScheduleJobDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    L.i(HOME_SCHEDULE_CARD_TAG, "ScheduleCardAdapter onCreateViewHolder")
    return HomeScheduleJobViewHolder(
      HomeScheduleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemData = getItem(position)
    L.i(
      HOME_SCHEDULE_CARD_TAG,
      "ScheduleCardAdapter onBindViewHolder, ${itemData.id}, ${itemData.time}, ${itemData.ruleName}",
    )
    // With a single item, position 0 is both first and last, so both of its lines are hidden.
    val isLastPosition = itemCount - 1 == position
    val isFirstPosition = position == 0
    (holder as HomeScheduleJobViewHolder).bind(itemData, isFirstPosition, isLastPosition)
  }
}
