/*
 * Lists NormalScene items as invalid-automation cards and uses InvalidAutomationDiff for list
 * updates. Each holder inflates InvalidAutomationItemBinding and shares the click listener.
 * Binding a position calls InvalidAutomationViewHolder.binding.
 */
package com.calverex.smart.scene.home.invalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.InvalidAutomationItemBinding
import com.calverex.smart.scene.model.NormalScene

class InvalidAutomationAdapter(private val onAutomationClickListener: OnInvalidAutomationClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(InvalidAutomationDiff) {

    companion object {
        /**
         * Computed once when the companion loads, then shared by every adapter instance.
         */
        private val itemHeight = PadSceneUtil.getSceneAutoCardV6Height()
        const val TAG = "InvalidAutomationAdapter"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only InvalidAutomationViewHolder
        // instances.
        val item = getItem(position)
        (holder as InvalidAutomationViewHolder).binding(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        L.d(TAG, "onCreateViewHolder, parentId: ${parent.id}, viewType: " +
                "$viewType, itemHeight: $itemHeight")
        val binding = InvalidAutomationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = InvalidAutomationViewHolder(binding, onAutomationClickListener)
        // Only V6 card components get the shared fixed height. Other cards keep their layout
        // height, and nothing is set when the delegate is not a View.
        if(viewHolder.v6) {
            viewHolder.componentView?.let { it.layoutParams.height = itemHeight }
        }

        L.d(TAG, "onCreateViewHolder, v6: ${viewHolder.v6}, cell height: " +
                "${binding.root.layoutParams.height}")
        return viewHolder
    }
}
