/*
 * Turns a fixed list of DeviceBean into RecyclerView rows; each row shows the device name and
 * reports taps through dataCallback. After addFootView, one extra footer row is appended after the
 * last device. The view type picks the holder: the footer wraps the exact view it was given, and
 * data rows inflate panel_item_election_gateway.
 */
package com.calverex.smart.device_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.R
import com.calverex.smart.sdk.bean.DeviceBean

class ElectionGatewayAdapter(val context: Context, val list: List<DeviceBean>,val dataCallback: (deviceBean: DeviceBean?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private var DATA_VIEW = 1
    private var FOOT_VIEW = 2
    private var footView: View? = null

    fun addFootView(footView: View) {
        this.footView = footView
        // A full refresh is needed because both the item count and the last row's type change;
        // calling this again replaces the earlier footer.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // For example, three devices with a footer give four rows, and the footer sits at position
        // 3.
        return if (footView != null) list.size + 1 else list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            if(null != footView)FOOT_VIEW else DATA_VIEW
        } else {
            DATA_VIEW
        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Footer rows are skipped, since their content is already filled in.
        if (getItemViewType(position) == DATA_VIEW) {
            val deviceBean = list[position]
            (holder as MyDataHolder).tvName.text = deviceBean?.name
                ?: "Device Name"
            holder.itemView.setOnClickListener {
                dataCallback.invoke(deviceBean)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FOOT_VIEW && footView != null) {
            // Returns the one stored footer view rather than inflating a new one.
            return MyFootView(footView!!)
        }
        return MyDataHolder(
            LayoutInflater.from(context).inflate(R.layout.panel_item_election_gateway, parent, false)
        )
    }

    /** A gateway row: its name. */
    class MyDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
    }

    /** The footer row, already filled in by the screen. */
    class MyFootView(itemView: View) : RecyclerView.ViewHolder(itemView)
}
