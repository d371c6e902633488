/*
 * Shows the zigbee lock's records with the shared one-line rows, but wraps each in its own
 * ViewHolder that keeps the inflated view as contentView; binding stays with LockListAdapter.
 */
package com.tuya.lock.demo.zigbee.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.lock.demo.common.adapter.LockListAdapter

/** The zigbee lock's records; [deviceBean] is the lock they come from. */
class RecordListAdapter : LockListAdapter() {
    @JvmField
    var deviceBean: DeviceBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    /**
     * contentView is the same TextView as itemView, which the inherited binding casts.
     */
    class ViewHolder(@JvmField val contentView: View) : RecyclerView.ViewHolder(contentView)
}
