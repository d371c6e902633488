/*
 * Tells RecyclerView's DiffUtil how to compare scene list items. Identity is the scene id, and
 * contents are a fixed set of displayed fields plus the status type.
 */
package com.calverex.smart.scene.home.manual

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L

internal object ManualDiff : DiffUtil.ItemCallback<DiffNormalScene>() {

    private const val TAG = "ManualDiff"

    override fun areItemsTheSame(
        oldItem: DiffNormalScene,
        newItem: DiffNormalScene
    ): Boolean {
        // Items match by scene id alone, so a renamed scene is updated in place rather than
        // removed and added again.
        return oldItem.normalScene.id == newItem.normalScene.id
    }

    override fun areContentsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean {
        L.d(
            TAG,
            "areContentsTheSame, oldItem{${oldItem.normalScene.name}}.actionSize:${oldItem.normalScene.actions?.size}, newItem{${newItem.normalScene.name}}.actionSize: ${newItem.normalScene.actions?.size}"
        )
        // Only the action count is compared, not the actions, so an edit that keeps the count
        // reads as unchanged. Null actions on both sides compare equal.
        val same = (oldItem.normalScene.name == newItem.normalScene.name
                && oldItem.normalScene.displayColor == newItem.normalScene.displayColor
                && oldItem.normalScene.coverIcon == newItem.normalScene.coverIcon
                && oldItem.normalScene.actions?.size == newItem.normalScene.actions?.size
                && oldItem.normalScene.isHasTimer == newItem.normalScene.isHasTimer
                && oldItem.sceneStatusType == newItem.sceneStatusType
                )
        L.d(TAG, "areContentsTheSame{${newItem.normalScene.name}}: $same")
        return same
    }
}
