/*
 * Keeps its own copy of the controls and binds each row's name and icon from that copy. setData
 * swaps the whole list and redraws every row. The click listener can be set at any time, because
 * rows look it up only when tapped.
 */
package com.calverex.smart.device_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.device_detail.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The third-party controls of a device, each its icon and name; a tap hands the control to the
 * listener.
 */
class AvailableControlAdapter(val context: Context?) : RecyclerView.Adapter<AvailableControlAdapter.ControlHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(bean: ThirdControlBean)
    }

    private val list = mutableListOf<ThirdControlBean>()
    private var listener: OnItemClickListener? = null

    fun setData(data: List<ThirdControlBean>) {
        // The elements are copied rather than keeping the caller's list. Later changes to that
        // list do not reach the rows until setData runs again.
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlHolder =
        ControlHolder(LayoutInflater.from(parent.context).inflate(R.layout.detail_available_control_item, parent, false))

    override fun onBindViewHolder(holder: ControlHolder, position: Int) {
        val bean = list[position]
        holder.name.text = bean.name
        holder.icon.setImageURI(bean.icon)
        // The listener is read at tap time, so one set after binding still gets the taps. With no
        // listener set, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(bean) }
    }

    class ControlHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.iv_third_control)
        val name: TextView = view.findViewById(R.id.tv_control_name)
    }
}
