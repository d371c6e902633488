/*
 * Follows the same list flow as the other manual manage adapter but uses V6 cards. Each cell gets
 * an AnimationScheduler with the shared shake animation. The holder's component view is resized
 * instead of the cell root, and only when the holder reports a V6 delegate; otherwise the layout's
 * own heights stay.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageV6Binding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/**
 * It is an adapter to show a list of manual scenes on the manage page, using the V6 cards.
 */
class NormalManualManageAdapterV6(
    private val listener: OnManualManageClickListener
) : ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(ManualManageDiff) {
    companion object {
        const val TAG = "NormalManualManageAdapterV6"
        /**
         * Read once when the companion object is initialized, so every adapter instance uses the
         * value PadSceneUtil returned at that moment.
         */
        private val itemHeight = PadSceneUtil.getOneClickCardV6Height()
    }

    /**
     * Shared by all schedulers attached in onCreateViewHolder, so every card runs the same
     * Animation object.
     */
    private val shakeAnimation = AnimationUtils.loadAnimation(
        MicroContext.getApplication(),
        R.anim.scene_manage_card_shake
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        L.i(
            TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, " +
                "bindData name: ${item.name}"
        )
        (holder as NormalManualManageViewHolderV6).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight")
        val binding = ThingSceneManualCardManageV6Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.addOnAttachStateChangeListener(
            AnimationScheduler(shakeAnimation)
        )
        val viewHolder = NormalManualManageViewHolderV6(binding, listener)
        // A non-V6 delegate keeps its layout height, and a null componentView (a delegate that is
        // not a View) skips the resize through the safe call.
        if (viewHolder.v6) {
            viewHolder.componentView?.let { it.layoutParams.height = itemHeight }
        }
        // This logs the root's height, which this method leaves unchanged, not the resized
        // component height.
        L.d(TAG, "onCreateViewHolder, v6: ${viewHolder.v6}, cell height: ${binding.root.layoutParams.height}")
        return viewHolder
    }
}
