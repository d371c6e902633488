/*
 * Fills one member row with a round avatar, a name and a checkbox icon, and reports taps by member
 * id. The row never flips its own checkbox; the new state only shows once an updated list is bound
 * again.
 */
package com.calverex.smart.scene.condition.member

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.FamilyMemberItemBinding
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.business.R as BusinessR

class LockMemberViewHolder(
    private val binding: FamilyMemberItemBinding,
    private val checkMember: (Long) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(lockDeviceMember: LockDeviceMember) {
        binding.cellFamilyMember.apply {
            setShowIcon(true)
            setInfoType(3)
            // show the avatar as a circle
            val params = RoundingParams()
            params.setRoundAsCircle(true)
            // If the icon view or its hierarchy is missing, the safe calls skip rounding instead
            // of failing.
            val hierarchy = getIconView()?.hierarchy as GenericDraweeHierarchy?
            hierarchy?.setRoundingParams(params)
            // Null or empty avatar values fall back to the bundled default avatar drawable.
            if (!lockDeviceMember.memberAvatar.isNullOrEmpty()) {
                setIcon(lockDeviceMember.memberAvatar)
            } else {
                setIcon(R.drawable.scene_ic_member_avatar)
            }
            // A null name shows as an empty title.
            setTitle(lockDeviceMember.memberName.orEmpty())
            setInfoFunctionButtonImage(
                ContextCompat.getDrawable(
                    context,
                    if (lockDeviceMember.checked) BusinessR.drawable.scene_ic_checkbox_checked else BusinessR.drawable.scene_ic_checkbox_uncheck
                )
            )
            // The listener is set again on every bind, so a reused holder reports the id of the
            // member it shows now.
            setOnClickListener {
                checkMember(lockDeviceMember.memberId)
            }
        }
    }


}
