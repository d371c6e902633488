/*
 * Displays manual scene items in a RecyclerView list and diffs submitted lists with
 * ManualManageDiff. onCreateViewHolder inflates a card, fixes its height and attaches an
 * AnimationScheduler that uses the shared shake animation. onBindViewHolder passes each item to
 * NormalManualManageViewHolder, which renders it and forwards clicks to the listener.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

/**
 * It is an adapter to show a list of manual scenes on the manage page.
 */
class NormalManualManageAdapter(private val listener: OnManualManageClickListener) : ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(
    ManualManageDiff
) {
    companion object {
        const val TAG = "NormalManualManageAdapter"
        /**
         * Computed once from a dimension expression string and truncated to whole pixels, so every
         * card this adapter creates gets the same height.
         */
        private val itemHeight: Int = UIBizComponentUtils.calculateDimenExpressionPixel(
            "P3+IC4+P4+P4+T6.h+P1+T3.h+P3"
        ).toInt()
    }

    /**
     * One Animation instance, loaded with the application context, is shared by every
     * AnimationScheduler this adapter creates.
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
        (holder as NormalManualManageViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight")
        val binding = ThingSceneManualCardManageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.addOnAttachStateChangeListener(
            AnimationScheduler(shakeAnimation))
        // Inflating with a parent and attachToRoot false gives the root layout params, so this
        // overrides the height the layout declares.
        binding.root.layoutParams.height = itemHeight
        return NormalManualManageViewHolder(binding, listener)
    }
}
