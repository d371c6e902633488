/*
 * Shows the GeofencingMode rows in a RecyclerView and diffs list updates with GeofencingModeDiff.
 * Each view holder receives the checkMode callback given by the activity.
 */
package com.calverex.smart.scene.condition.geofencing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.GeofencingModeItemBinding
import com.calverex.smart.scene.model.constant.GeofencingType

internal class GeofencingModeAdapter(private val checkMode: (GeofencingType) -> Unit) :
    ListAdapter<GeofencingMode, RecyclerView.ViewHolder>(GeofencingModeDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates GeofencingModeViewHolder.
        // The total item count is also passed with each row.
        val geofencingMode = getItem(position)
        (holder as GeofencingModeViewHolder).binding(geofencingMode, itemCount)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            GeofencingModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GeofencingModeViewHolder(binding, checkMode)
    }
}
