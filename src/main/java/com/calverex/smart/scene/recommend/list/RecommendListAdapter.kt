/*
 * Shows recommended scenes in a RecyclerView, diffing items with RecommendDiff. Each new row gets
 * a RecommendListViewHolder carrying the card width and both click listeners. Its card view's
 * height is fixed to a pixel value computed once from a dimension expression and shared by every
 * adapter instance. The adapter remembers the RecyclerView it is attached to and passes it on
 * every bind so click callbacks can report it; it is null while detached.
 */
package com.calverex.smart.scene.recommend.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.databinding.RecommendListItemBinding
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class RecommendListAdapter(
    private val cardWidth: Int = -1,
    private val onRecommendClickListener: ((holderData: RecommendScene, holderPosition: Int) -> Unit)? = null, // 点击事件
    private val onRecommendClickExtListener: ((view: RecyclerView?, holderData: RecommendScene, holderPosition: Int, adapterPosition: Int) -> Unit)? = null // 点击事件
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(RecommendDiff) {

    companion object {
        const val TAG = "RecommendListAdapter"

        // item height computed from the UI toolkit dimen expression
        private val itemHeight = UIBizComponentUtils.calculateDimenExpressionPixel("P4+T7.h+T7.h+T4.h+P4+P4+I5+P4").toInt()
    }

    /**
     * init in onAttachedToRecyclerView and reset to null in onDetachedFromRecyclerView.
     */
    private var attachedRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        L.d(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${data.name}")
        (holder as RecommendListViewHolder).binding(data, attachedRecyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight")
        val binding = RecommendListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        var viewHolder = RecommendListViewHolder(cardWidth, binding, onRecommendClickListener, onRecommendClickExtListener)
        // Set only when the card's delegate is a View; otherwise the row keeps the height from its
        // layout.
        viewHolder.componentView?.let {
            it.layoutParams.height = itemHeight
        }
        val logMsg = "cell height"
        // Logs the root's height, which is not the card view whose height was just set.
        L.d(TAG, "onCreateViewHolder, $logMsg: ${binding.root.layoutParams.height}")
        return viewHolder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }
}
