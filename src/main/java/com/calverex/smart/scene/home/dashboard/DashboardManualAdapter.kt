/*
 * Shows a list of NormalScene items in a RecyclerView and compares submitted lists with
 * DashboardManualDiff. Each row is a DashboardManualViewHolder built from an inflated item
 * binding. The holder receives the click callback, which it calls with the tapped scene and its
 * position.
 */
package com.calverex.smart.scene.home.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.DashboardManualItemBinding
import com.calverex.smart.scene.model.NormalScene

/**
 * onExecuteManual goes unchanged to every holder created here, and the adapter never calls it
 * itself.
 */
class DashboardManualAdapter(
    private val onExecuteManual: (NormalScene, Int) -> Unit
) : ListAdapter<NormalScene, RecyclerView.ViewHolder>(DashboardManualDiff) {

    /**
     * Logs the position, holder and scene name, then casts to DashboardManualViewHolder to fill
     * the row. The cast holds because onCreateViewHolder only returns that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val manualItem = getItem(position)
        LogUtils.appendInfo(
            StringBuilder("onBindViewHolder, pos: ").append(position)
                .append(", holder: ").append(holder).append(", manual.name: "),
            manualItem.name.toString(),
            TAG
        )
        (holder as DashboardManualViewHolder).binding(manualItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DashboardManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val manualItemViewHolder = DashboardManualViewHolder(binding, onExecuteManual)
        L.d(TAG, "onCreateViewHolder, v6: ${manualItemViewHolder.v6}, cell height: ${binding.root.layoutParams.height}")
        return manualItemViewHolder
    }

    companion object {
        const val TAG = "DashboardManualAdapter"
    }
}
