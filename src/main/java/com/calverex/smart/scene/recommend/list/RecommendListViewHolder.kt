/*
 * Binds one recommended scene to a card view and routes clicks on it to the adapter's listeners.
 * The init block takes the card's delegate as the card API. When that delegate is a View, it is
 * also kept as componentView, which the adapter resizes and which receives the colour and click
 * handler. binding applies an optional size, background, colour, title and hot count, then
 * installs a handler that calls onItemClick.
 */
package com.calverex.smart.scene.recommend.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.databinding.RecommendListItemBinding
import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView

class RecommendListViewHolder(
    private val cardWidth: Int = -1,
    private val binding: RecommendListItemBinding,
    private val onRecommendClickListener: ((holderData: RecommendScene, holderPosition: Int) -> Unit)? = null, // 点击事件
    private val onRecommendClickExtListener: ((view: RecyclerView?, holderData: RecommendScene, holderPosition: Int, adapterPosition: Int) -> Unit)? = null // 点击事件（带扩展参数）
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "RecommendListViewHolder"

        // the extended listener takes precedence over the plain one
        fun onItemClick(holder: RecommendListViewHolder, view: RecyclerView?, scene: RecommendScene, childView: View) {
            // The extended listener gets the absolute position across any enclosing concatenated
            // adapter and the position within this adapter, e.g. 3 and 2 with one row ahead in
            // another adapter; the plain listener gets only the latter.
            holder.onRecommendClickExtListener?.let { onRecommendClickListener ->
                onRecommendClickListener(view, scene, holder.absoluteAdapterPosition, holder.bindingAdapterPosition)
                // Returns from onItemClick itself, so the plain listener is skipped.
                return
            }
            holder.onRecommendClickListener?.let { onRecommendClickListener ->
                onRecommendClickListener(scene, holder.bindingAdapterPosition)
            }
        }
    }

    private var componentApi: IRecommendCardItemView? = null
    internal var componentView: View? = null

    init {
        componentApi = binding.cardRecommend.delegate
        componentView = componentApi as? View
        // Registers the delegate as the card's delegate view only when it is a View.
        if (binding.cardRecommend.delegate is View) {
            binding.cardRecommend.setDelegateView(binding.cardRecommend.delegate as View)
        }
    }

    fun binding(recommendScene: RecommendScene, attachedRecyclerView: RecyclerView?) {
        val componentApi = componentApi

        // Only a positive width resizes the row, with height as width divided by 2.15, e.g. 430
        // gives 200.
        if (cardWidth > 0) {
            val layoutParams = itemView.layoutParams
            if (layoutParams != null) {
                layoutParams.width = cardWidth
                layoutParams.height = (cardWidth / 2.15).toInt()
            }
            itemView.layoutParams = layoutParams
            L.e(TAG, "reset ViewHolder.itemView layoutParams. w: ${layoutParams.width}, h: ${layoutParams.height}")
        }

        // 设置背景
        recommendScene.background?.let {
            componentApi?.setBackgroundImageURI(it)
            componentApi?.obtainBackground()?.setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        }

        // The colour string must be a format Color.parseColor accepts, or it throws.
        recommendScene.color?.let { componentView?.setBackgroundColor(android.graphics.Color.parseColor(it)) }
        recommendScene.name?.let { componentApi?.setTitle(it) }

        // A null or empty hot count leaves the card's current value unchanged.
        if (!recommendScene.hotCount.isNullOrEmpty()) {
            componentApi?.setHotCount(recommendScene.hotCount)
        }

        // Each bind replaces the handler, so a click reports this bind's scene and RecyclerView.
        componentView?.setOnClickListener { view ->
            onItemClick(this, attachedRecyclerView, recommendScene, view)
        }
    }
}
