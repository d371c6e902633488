/*
 * Feeds a RecyclerView with DeviceActionDetailBean rows. ListAdapter diffs each submitted list
 * through DatapointListDiff. onCreateViewHolder inflates one item binding per row and gives it the
 * click callback, and onBindViewHolder passes each item to the holder's binding method.
 */
package com.calverex.smart.scene.device.datapoint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.ActionDatapointListItemBinding
import com.calverex.smart.scene.model.device.DeviceActionDetailBean

internal class DatapointListAdapter(
    private val onFunctionClickInvoke: (DeviceActionDetailBean) -> Unit
) : ListAdapter<DeviceActionDetailBean, RecyclerView.ViewHolder>(DatapointListDiff) {

    /**
     * The cast holds because onCreateViewHolder only ever creates DatapointListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        (holder as DatapointListViewHolder).binding(data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ActionDatapointListItemBinding.inflate(inflater, parent, false)
        return DatapointListViewHolder(binding, onFunctionClickInvoke)
    }
}
