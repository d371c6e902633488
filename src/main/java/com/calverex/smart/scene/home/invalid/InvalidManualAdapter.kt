/*
 * Shows invalid manual scenes as one-click cards in a RecyclerView, with item changes computed
 * through InvalidManualDiff. onCreateViewHolder inflates the item layout and wraps it in an
 * InvalidManualViewHolder that shares the adapter's click listener. For V6 cards it then forces a
 * shared fixed height. onBindViewHolder passes the scene at each position to the holder, which
 * draws it and wires its click.
 */
package com.calverex.smart.scene.home.invalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.InvalidManualItemBinding
import com.calverex.smart.scene.model.NormalScene

class InvalidManualAdapter(
    private val onManualClickListener: OnInvalidManualClickListener
) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(InvalidManualDiff) {

    companion object {
        const val TAG = "InvalidManualAdapter"

        /**
         * Computed once, when the companion is first used, so every holder created later gets the
         * same height.
         */
        private val itemHeight = PadSceneUtil.getOneClickCardV6Height()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val manualScene = getItem(position)
        (holder as InvalidManualViewHolder).binding(manualScene)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        L.d(
            TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType" +
                    ", itemHeight: $itemHeight"
        )
        val binding = InvalidManualItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = InvalidManualViewHolder(binding, onManualClickListener)
        // Only V6 cards are resized; other card types keep the inflated layout height, and nothing
        // happens when the delegate is not a View.
        if (viewHolder.v6) {
            viewHolder.componentView?.let { it.layoutParams.height = itemHeight }
        }
        L.d(
            TAG, "onCreateViewHolder, v6: ${viewHolder.v6}" +
                    ", cell height: ${binding.root.layoutParams.height}"
        )
        return viewHolder
    }
}
