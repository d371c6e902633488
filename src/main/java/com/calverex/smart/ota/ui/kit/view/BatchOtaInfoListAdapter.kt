/*
 * Shows a list with one header row followed by one row per bean, so adapter positions are shifted
 * by one against the list. The header shows the total number of device names across all beans,
 * computed when its holder is created. Each item row shows a home name and rebuilds a wrapping
 * flexbox of single-line name chips every time it is bound.
 */
package com.calverex.smart.ota.ui.kit.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean

/**
 * Position 0 is the header and position p greater than 0 maps to items[p - 1], so three beans give
 * four rows.
 */
class BatchOtaInfoListAdapter(private val items: List<BatchOtaListUIBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    /**
     * The count is fixed when the holder is built, so the header text reflects the items as they
     * were when onCreateViewHolder ran.
     */
    class HeaderViewHolder(itemView: View, count: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup is nullable, so if the layout has no such id, bind does nothing.
         */
        private val mBatchOtaTipTextView: TextView? = itemView.findViewById(R.id.dialog_tip_tv)
        private val count = count;
        fun bind() {
            mBatchOtaTipTextView?.let {
                it.text = itemView.context.getString(R.string.ota_batch_upgrade_alert_tips, count)
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val roomNameTextView: TextView = itemView.findViewById(R.id.room_name)
        private val deviceNamesLayout: FlexboxLayout = itemView.findViewById(R.id.fl_dev_list)

        @RequiresApi
        fun bind(item: BatchOtaListUIBean) {
            roomNameTextView.text = item.homeName
            // Holders are recycled, so the chips from the previously bound bean must be removed or
            // they would pile up under the new one.
            deviceNamesLayout.removeAllViews()

            val context = itemView.context
            // One new TextView is created per name on every bind, and an empty devNameList leaves
            // only the room name.
            item.devNameList.forEach { deviceName ->
                val textView = TextView(context).apply {
                    layoutParams = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        order = 1
                        flexGrow = 0f
                        flexShrink = 1f
                        alignSelf = -1
                        flexBasisPercent = -1f
                        maxWidth = 16777215
                        maxHeight = 16777215
                        // The end margin and bottom margin use the same dimension, which spaces
                        // chips both along a line and between wrapped lines.
                        setMarginEnd(resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_8))
                        bottomMargin = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_8)
                    }
                    text = deviceName
                    setTextColor(context.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
                    setBackgroundResource(R.drawable.ota_dev_name_text_background)
                    // Long names stay on one line and are cut with an ellipsis at the end rather
                    // than growing the chip.
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }
                deviceNamesLayout.addView(textView)
            }
        }

        private fun dpToPx(dp: Int): Int {
            val scale = itemView.context.resources.displayMetrics.density
            return (dp * scale).toInt()
        }
    }

    /**
     * Even with no items the count is 1, so the header is always shown.
     */
    override fun getItemCount(): Int {
        // Add 1 for the header
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Make sure any item at position 0 is the header
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            // Inflate header layout only for the first item
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ota_bottom_dialog_recycle_header, parent, false)
            // The count sums names over all beans, so beans with 2 and 3 names give a header count
            // of 5.
            var count = 0
            for (bean in items){
                count += bean.devNameList.size
            }
            HeaderViewHolder(view, count)
        } else {
            // Inflate regular device item layout
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ota_bottom_dialog_recycle_item_dev, parent, false)
            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Adjust position for items since header occupies position 0
        if (holder is HeaderViewHolder) {
            holder.bind()
        } else if (holder is ItemViewHolder) {
            // Position 1 binds items[0] and the last position, items.size, binds items[items.size
            // - 1].
            val adjustedPosition = position - 1 // Skip header item for regular items
            val item = items[adjustedPosition]
            holder.bind(item)
        }
    }
}
