package com.calverex.smart.scene.construct.extension

import androidx.recyclerview.widget.DiffUtil

/** Colours are the same item when they hold the same colour; the content also compares the check. */
object PaletteDiff : DiffUtil.ItemCallback<PaletteData>() {
    override fun areItemsTheSame(oldItem: PaletteData, newItem: PaletteData): Boolean =
        oldItem.color == newItem.color

    override fun areContentsTheSame(oldItem: PaletteData, newItem: PaletteData): Boolean = oldItem == newItem
}
