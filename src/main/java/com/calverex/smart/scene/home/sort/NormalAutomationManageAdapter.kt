/*
 * Shows automation items as cards of one fixed height and passes taps to the listener through each
 * view holder. Each new card root gets an AnimationScheduler built around the adapter's shake
 * animation. Binding logs the position and item name before filling the card.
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
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class NormalAutomationManageAdapter(private val listener: OnAutomationManageClickListener) :
    ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(AutomationManageDiff) {

    companion object {
        const val TAG = "NormalAutomationManageAdapter"

        /**
         * This is computed once from the expression when the class loads and shared by every
         * adapter instance, so a later change in screen metrics does not resize cards.
         */
        private val itemHeight = UIBizComponentUtils.calculateDimenExpressionPixel(
            "P4+T7.h+T7.h+T3.h+P4+P4+I5+P4"
        ).toInt()
    }

    /**
     * One Animation object is loaded per adapter and handed to the scheduler of every card it
     * creates.
     */
    private val shakeAnimation = AnimationUtils.loadAnimation(MicroContext.getApplication(), R.anim.scene_manage_card_shake)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The log runs before the cast, so it records the bind even if the holder has an
        // unexpected type.
        LogUtils.appendInfo(
            StringBuilder("onBindViewHolder, holder.itemView: ").append(holder.itemView).append(", position: ")
                .append(position).append(", bindData name: "),
            getItem(position).name,
            TAG
        )
        holder as NormalAutomationManageViewHolder
        holder.binding(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight")
        val binding = ThingSceneAutoCardManageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 设置卡片动画
        binding.root.addOnAttachStateChangeListener(AnimationScheduler(shakeAnimation))
        // Inflating with the parent gives the root layout params, so this overrides the layout's
        // height before the holder is returned.
        binding.root.layoutParams.height = itemHeight
        return NormalAutomationManageViewHolder(binding, listener)
    }
}
