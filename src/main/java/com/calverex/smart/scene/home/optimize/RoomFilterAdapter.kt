/*
 * Shows RoomFilterData items as a RecyclerView list of tappable room chips. RoomFilterDiff decides
 * which rows changed after each submitted list. Each row is inflated, themed and handed to a
 * RoomFilterViewHolder, which gets the shared click listener.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.scene.home.databinding.RoomChooseItemBinding

/**
 * sceneType is stored once and passed to every bind; listener is shared by all holders this
 * adapter creates.
 */
class RoomFilterAdapter(
    private val sceneType: Int,
    private val listener: OnRoomClickListener
) : ListAdapter<RoomFilterData, RoomFilterViewHolder>(RoomFilterDiff) {

    companion object {
        const val TAG = "RoomFilterAdapter"
    }

    override fun onBindViewHolder(holder: RoomFilterViewHolder, position: Int) {
        // getItem reads from the list last given to ListAdapter, so position must index that
        // current list.
        val bindData = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData filterBean: $bindData")
        holder.binding(sceneType, bindData)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoomFilterViewHolder {
        val binding = RoomChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Theming is applied only if the theme service resolves; with a null service the item
        // keeps its inflated look.
        serviceOf(AbsHomeThemeService::class)?.apply {
            this.applyTheme(binding.root, "home_scene_room_filter")
        }
        return RoomFilterViewHolder(binding, listener)
    }
}
