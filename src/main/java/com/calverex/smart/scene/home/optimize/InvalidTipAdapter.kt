/*
 * Shows a list of Int counts as tip rows. Each row is an InvalidTipViewHolder built from the
 * inflated item layout and given the scene type and click listener passed to this adapter.
 * InvalidDiff decides which list updates rebind rows.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.SceneUiItemInvalidTitleBinding

class InvalidTipAdapter constructor(
    private val sceneType: Int,
    private val onInvalidTipClickListener: OnInvalidTipClickListener
) : ListAdapter<Int, RecyclerView.ViewHolder>(InvalidDiff) {

    companion object {
        const val TAG = "InvalidTipAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogUtils.logDebugWithValues(parent.id, "onCreateViewHolder, parentId: ", viewType, ", viewType: ", TAG)
        val binding: SceneUiItemInvalidTitleBinding =
            SceneUiItemInvalidTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder shares the one listener passed to the adapter.
        return InvalidTipViewHolder(binding, onInvalidTipClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding runs again on every bind, so a recycled row shows the new count. The cast
        // assumes onCreateViewHolder is the only source of holders.
        val invalidNum: Int = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData invalid num: $invalidNum")
        (holder as InvalidTipViewHolder).binding(sceneType, invalidNum)
    }
}
