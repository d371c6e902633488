/*
 * Shows DiffNormalScene items in a RecyclerView, and ListAdapter uses ManualDiff to work out
 * updates when a new list is submitted. onCreateViewHolder inflates NormalManualItemBinding and
 * builds a NormalManualViewHolder with both click listeners. onBindViewHolder hands the item at a
 * position to that holder. For holders flagged v6, the component view's height is forced to one
 * shared card height.
 */
package com.calverex.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.NormalManualItemBinding

class NormalManualAdapter(
    private val onManualClickListener: OnManualClickListener,
    private val onManualLongClickListener: OnManualLongClickListener? = null,
) : ListAdapter<DiffNormalScene, RecyclerView.ViewHolder>(ManualDiff) {
    companion object {
        const val TAG: String = "NormalManualAdapter"

        // Height of v6 cards
        private val itemHeight: Int = PadSceneUtil.getOneClickCardV6Height()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val manualScene = getItem(position)
        L.d(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${manualScene.normalScene.name}"
        )
        (holder as NormalManualViewHolder).binding(manualScene)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(
            TAG,
            "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight"
        )

        val binding: NormalManualItemBinding = NormalManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = NormalManualViewHolder(
            binding,
            onManualClickListener,
            onManualLongClickListener
        )
        // Only the height is overridden. Non-v6 holders, or a null componentView, keep the
        // inflated layout's height.
        if (viewHolder.v6) {
            viewHolder.componentView?.let { it.layoutParams.height = itemHeight }
        }

        L.d(TAG, "onCreateViewHolder, v6: ${viewHolder.v6}, cell height: ${binding.root.layoutParams.height}")
        return viewHolder
    }

    /**
     * It only logs list sizes; no state depends on this callback.
     */
    override fun onCurrentListChanged(previousList: List<DiffNormalScene>, currentList: List<DiffNormalScene>) {
        L.d(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }
}
