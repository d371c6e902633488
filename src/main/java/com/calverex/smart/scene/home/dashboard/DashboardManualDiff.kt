package com.calverex.smart.scene.home.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.NormalScene

/**
 * Dashboard cards of manual scenes: the same scene id is the same card; a new name, colour or icon
 * rebinds it, as those are what the card shows.
 */
internal object DashboardManualDiff : DiffUtil.ItemCallback<NormalScene>() {
    override fun areItemsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean =
        oldItem.name == newItem.name && oldItem.displayColor == newItem.displayColor &&
            oldItem.coverIcon == newItem.coverIcon
}
