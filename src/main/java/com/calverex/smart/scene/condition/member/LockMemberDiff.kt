/*
 * Matches list rows by memberId and treats a row as changed only when its checked flag differs.
 */
package com.calverex.smart.scene.condition.member

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.condition.LockDeviceMember

object LockMemberDiff : DiffUtil.ItemCallback<LockDeviceMember>() {
    override fun areItemsTheSame(oldItem: LockDeviceMember, newItem: LockDeviceMember): Boolean {
        return oldItem.memberId == newItem.memberId
    }

    override fun areContentsTheSame(oldItem: LockDeviceMember, newItem: LockDeviceMember): Boolean {
        // Name or avatar changes alone are not seen as a content change, so such a row is not
        // rebound.
        return oldItem.checked == newItem.checked
    }
}
