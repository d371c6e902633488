package com.calverex.smart.scene.home.invalid

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.NormalScene

/**
 * Rows of invalid scenes: the same scene id is the same row; a new name, colour, icon or count of
 * conditions or actions rebinds it.
 */
internal object InvalidManualDiff : DiffUtil.ItemCallback<NormalScene>() {
    override fun areItemsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean =
        oldItem.name == newItem.name && oldItem.displayColor == newItem.displayColor &&
            oldItem.coverIcon == newItem.coverIcon && oldItem.isEnabled == newItem.isEnabled &&
            oldItem.conditions?.size == newItem.conditions?.size && oldItem.actions?.size == newItem.actions?.size
}
