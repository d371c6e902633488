/*
 * Turns a list of config-mode wrappers into the rows of a popup list. Each row shows the mode's
 * title, an optional description and a check mark when that entry is selected. All rows come from
 * one layout, and a tap sends the row position to the single callback set through
 * setOnClickListener; if no callback is set, taps do nothing.
 */
package com.calverex.smart.activator.device.guide.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow

internal class ChangeConfigWayAdapter(
    private val mData: List<SwitchConfigWayWindow.ConfigModeWrap>,
) : RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    /**
     * Looks up the views once per inflated row; they are nullable, so a layout without one of
     * these ids just skips that part of the binding.
     */
    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
        
        var tvDesc: TextView? = itemView.findViewById(R.id.tvDesc)

        var ivHook: ImageView? = itemView.findViewById(R.id.ivHook)

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.activator_wifi_change_config_way_item_popup_window,
            container,
            false
        )
        return ViewHolder(view)
    }

    /**
     * Holds only the latest callback given to setOnClickListener; each new call replaces the old
     * one.
     */
    private var mListener: ((position:Int) -> Unit)? = null

    fun setOnClickListener(listener:(position :Int) -> Unit){
        mListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val configModeWrap = mData[position]
        val model = configModeWrap.model

        holder.tvTitle?.text = model.title

        val selectedState = configModeWrap.isSelected
        // INVISIBLE rather than GONE keeps the check mark's space, so titles stay aligned whether
        // or not a row is selected.
        holder.ivHook?.visibility = if (selectedState) View.VISIBLE else View.INVISIBLE

        // An empty description hides the view so it takes no space; any other text shows it again,
        // which matters because recycled rows keep the previous visibility.
        if (model.desc == "") {
            holder.tvDesc?.visibility = View.GONE
        } else {
            holder.tvDesc?.visibility = View.VISIBLE
        }

        holder.tvDesc?.text = model.desc
        
        // The listener passes the position this row was bound with.
        holder.itemView.setOnClickListener {
            mListener?.invoke(position)
        }
    }
}
