/*
 * Tells RecyclerView's DiffUtil how to compare automation list items: items are the same entry
 * when their scene ids match, and their contents match only when name, enabled flag, conditions,
 * actions and status type are all equal.
 */
package com.calverex.smart.scene.home.automation

import androidx.recyclerview.widget.DiffUtil
import logutil.DebugLogger

internal object AutomationDiff : DiffUtil.ItemCallback<DiffNormalScene>() {
    override fun areItemsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean {
        return oldItem.normalScene.id == newItem.normalScene.id
    }

    override fun areContentsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean {
        return (oldItem.normalScene.name == newItem.normalScene.name
                && oldItem.normalScene.isEnabled == newItem.normalScene.isEnabled
                && oldItem.normalScene.conditions == newItem.normalScene.conditions
                && oldItem.normalScene.actions == newItem.normalScene.actions
                && oldItem.sceneStatusType == newItem.sceneStatusType)
                .also {
                  // Logs each content comparison result with the new item's name.
                  DebugLogger.logConcat("areContentsTheSame{", newItem.normalScene.name, "}: ", "AutomationDiff", it)
            }
    }
}
