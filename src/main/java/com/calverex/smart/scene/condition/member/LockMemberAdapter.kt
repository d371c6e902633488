/*
 * Binds LockDeviceMember items into member rows, using LockMemberDiff to work out list changes and
 * handing every row the same tap callback.
 */
package com.calverex.smart.scene.condition.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.FamilyMemberItemBinding
import com.calverex.smart.scene.model.condition.LockDeviceMember

class LockMemberAdapter(
    private val checkMember: (Long) -> Unit
) : ListAdapter<LockDeviceMember, RecyclerView.ViewHolder>(LockMemberDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as LockMemberViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FamilyMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The callback goes to each holder, which reports the tapped memberId upward.
        return LockMemberViewHolder(binding, checkMember)
    }


}
