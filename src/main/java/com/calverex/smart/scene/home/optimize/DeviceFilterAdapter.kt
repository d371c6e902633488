/*
 * Shows one list that mixes room rows and device rows for a scene's device filter. Each item's
 * viewType value is both the RecyclerView view type and the key that onCreateViewHolder uses to
 * choose a holder. onBindViewHolder then casts the holder to the matching class. Click events go
 * to the listener through the device holders, and sceneType is passed on each bind.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.DeviceFilterItemBinding
import com.calverex.smart.scene.home.databinding.RoomGroupItemBinding

class DeviceFilterAdapter(
    private val sceneType: Int,
    private val listener: OnDeviceClickListener
) : ListAdapter<ComprehensiveDeviceFilterData, RecyclerView.ViewHolder>(
    ComprehensiveDeviceFilterDiff
) {

    companion object {
        const val TAG = "DeviceFilterAdapter"
    }

    /**
     * The enum's numeric value is handed to RecyclerView, so onCreateViewHolder receives the same
     * number and must compare it against those same values.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        L.i(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData data: $data"
        )
        // A room row with null roomData binds nothing. A device row needs non-null deviceData,
        // because the !! throws when it is missing.
        if (getItemViewType(position) == DeviceFilterViewType.ROOM_DATA.value) {
            data.roomData?.apply {
                (holder as RoomViewHolder).binding(this, position)
            }
        } else {
            (holder as DeviceFilterViewHolder).binding(sceneType, data.deviceData!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type that is not ROOM_DATA falls through to a device holder, so device rows
        // need no separate type check.
        if (viewType == DeviceFilterViewType.ROOM_DATA.value) {
            return RoomViewHolder(
                RoomGroupItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else {
            return DeviceFilterViewHolder(
                DeviceFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
        }
    }
}
