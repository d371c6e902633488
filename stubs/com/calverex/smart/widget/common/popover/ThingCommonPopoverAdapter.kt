// Stand-in for the maker's UI kit popover adapter: one row (icon and label) per option; a click
// reports the row's position and label.
package com.calverex.smart.widget.common.popover

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption

class ThingCommonPopoverAdapter : RecyclerView.Adapter<ThingCommonPopoverAdapter.OptionHolder>() {
    private val options = ArrayList<ThingCommonPopoverOption>()
    private var iconVisible = true
    private var listener: IThingCommonPopoverItemListener? = null

    class OptionHolder(view: LinearLayout, val icon: ImageView, val label: TextView) :
        RecyclerView.ViewHolder(view)

    fun setOptions(list: List<ThingCommonPopoverOption>) {
        options.clear()
        options.addAll(list)
        notifyDataSetChanged()
    }

    fun setIconVisible(isShow: Boolean) {
        iconVisible = isShow
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: IThingCommonPopoverItemListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val context = parent.context
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(pad, pad, pad, pad)
        val icon = ImageView(context)
        val label = TextView(context)
        label.setPadding(pad / 2, 0, 0, 0)
        row.addView(icon)
        row.addView(label)
        return OptionHolder(row, icon, label)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        holder.icon.visibility = if (iconVisible) View.VISIBLE else View.GONE
        holder.label.text = option.text
        option.icon?.apply(holder.icon, holder.label)
        holder.itemView.setOnClickListener { onOptionClick(this, holder.bindingAdapterPosition, option, it) }
    }

    companion object {
        @JvmStatic
        fun onOptionClick(adapter: ThingCommonPopoverAdapter, position: Int, option: ThingCommonPopoverOption, view: View?) {
            adapter.listener?.onItemClick(position, option.text ?: "")
        }
    }
}
