/*
 * Tells DiffUtil how to match linkage rows by id and when a matched row needs rebinding.
 */
package com.calverex.smart.scene.action.linkage

import androidx.recyclerview.widget.DiffUtil

internal object ChooseLinkageDiff : DiffUtil.ItemCallback<ChooseLinkageData>() {

    override fun areItemsTheSame(oldItem: ChooseLinkageData, newItem: ChooseLinkageData): Boolean {
        // Two rows count as the same entry whenever their linkageId matches, even if every other
        // field differs.
        return oldItem.linkageId == newItem.linkageId
    }

    override fun areContentsTheSame(
        oldItem: ChooseLinkageData,
        newItem: ChooseLinkageData
    ): Boolean {
        // Compares each field the row shows, coverIcon included. The data class equals skips
        // coverIcon, so relying on equals would miss a changed icon.
        return oldItem.sceneType == newItem.sceneType
                && oldItem.linkageName == newItem.linkageName
                && oldItem.checked == newItem.checked
                && oldItem.switch == newItem.switch
                && oldItem.linkageColor == newItem.linkageColor
                && oldItem.coverIcon == newItem.coverIcon
                && oldItem.containGeo == newItem.containGeo
    }
}
