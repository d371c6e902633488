/*
 * Works like NormalAutomationManageAdapter but inflates the V6 card layout. It takes its height
 * from PadSceneUtil and sets it on the holder's component view rather than the root. Each created
 * card gets an AnimationScheduler built around the shared shake animation, and taps go to the
 * listener through the view holder.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageV6Binding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

class NormalAutomationManageAdapterV6(private val listener: OnAutomationManageClickListener) :
    ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(AutomationManageDiff) {

    companion object {
        const val TAG = "NormalAutomationManageAdapterV6"

        /**
         * Read once at class load and shared by all instances, like the height in the non-V6
         * adapter.
         */
        private val itemHeight = PadSceneUtil.getSceneAutoCardV6Height()

    }

    private val shakeAnimation = AnimationUtils.loadAnimation(MicroContext.getApplication(), R.anim.scene_manage_card_shake)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogUtils.appendInfo(
            StringBuilder("onBindViewHolder, holder.itemView: ").append(holder.itemView).append(", position: ")
                .append(position).append(", bindData name: "),
            getItem(position).name,
            TAG
        )
        holder as NormalAutomationManageViewHolderV6
        holder.binding(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight")
        val binding = ThingSceneAutoCardManageV6Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 设置卡片动画
        binding.root.addOnAttachStateChangeListener(AnimationScheduler(shakeAnimation))
        val viewHolder = NormalAutomationManageViewHolderV6(binding, listener)
        // Only holders reporting v6 are resized. Others keep the height from the layout, as does a
        // holder whose getComponentView returns null.
        if (viewHolder.v6) {
            viewHolder.getComponentView()?.let { it.layoutParams.height = itemHeight }
        }
        // This logs the root's height, which may differ from the component view height set above.
        L.d(TAG, "onCreateViewHolder, v6: ${viewHolder.v6}, cell height: ${binding.root.layoutParams.height}")
        return viewHolder
    }
}
