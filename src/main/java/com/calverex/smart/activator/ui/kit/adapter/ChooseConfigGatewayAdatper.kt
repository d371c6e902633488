/*
 * Shows each string of the given list as a centered, fixed-height TextView row. A tap passes the
 * row's position to the one listener set through setOnItemClickListener.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.utils.dp2Int

/** The gateway kinds the user may pair first, one row each; a tap reports the row's position. */
class ChooseConfigGatewayAdatper(
    private val context: Context,
    private val list: List<String>,
) : RecyclerView.Adapter<ChooseConfigGatewayAdatper.Holder>() {

    /**
     * Null until a listener is set; taps before then do nothing.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Int(50.0f))
            gravity = Gravity.CENTER
        }
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = list[position]
        // The position is read when the tap happens, so a recycled or moved holder reports where
        // it is now; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.name.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = list.size

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)
}
