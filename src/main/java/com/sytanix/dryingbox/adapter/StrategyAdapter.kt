/*
 * Binds drying strategies into rows that show the name, the avatar and a wind speed, temperature
 * and duration summary. A selection checkbox and the right-hand area appear only while isEdit is
 * true. Checkbox changes are written back into each strategy's judgeValue, and selectedItems later
 * collects the strategies whose judge() is true. onItemMove reorders the backing list in place.
 */
package com.sytanix.dryingbox.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.baseui.utils.ext_loadConnersImage
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.dev.dryingbox.R
import com.sytanix.dryingbox.DryingBoxUtils
import java.util.Collections

class StrategyAdapter(mContext: Context, list: ArrayList<DryStrategy>) :
    CommonAdapter<DryStrategy>(
        mContext, list, R.layout.item_strategy
    ) {

    /**
     * Read only during binding, so rows must be rebound after it changes before the checkboxes
     * appear or hide.
     */
    var isEdit = false

    override fun bindData(holder: ViewHolder, data: DryStrategy, position: Int) {
        holder.setText(R.id.tvName, data.name)
       (holder.getView(R.id.ivIcon) as ImageView).ext_loadConnersImage(DryingBoxUtils.getStrategyAvatar(data), 9f)
        holder.setText(
            R.id.tvValue, mContext.getString(com.sytanix.common.resource.R.string.wind_speed) + " "
                    + data.wind_speed + "  |  " + mContext.getString(com.sytanix.common.resource.R.string.temp) + " "
                    + data.temperature + "  |  " + mContext.getString(com.sytanix.common.resource.R.string.duration) + " "
                    + data.duration
        )

        holder.setViewVisibility(R.id.cbSelect, isEdit)
        holder.setViewVisibility(R.id.llRight, isEdit)

        val cbSelect = holder.getView(R.id.cbSelect) as CheckBox

        // Default strategies keep a dimmed checkbox that touch cannot toggle, though it still
        // reflects their judge() state.
        if (data.is_default) {
            cbSelect.alpha = 0.5f
            cbSelect.isFocusable = false
            cbSelect.isClickable = false
        } else {
            cbSelect.alpha = 1f
            cbSelect.isFocusable = true
            cbSelect.isClickable = true
        }
        // Clearing the listener first stops a reused row's previous listener from writing this
        // checked state into the item it was bound to before.
        cbSelect.setOnCheckedChangeListener(null)
        cbSelect.isChecked = data.judge()
        cbSelect.setOnCheckedChangeListener { _, isChecked ->
            data.judgeValue = isChecked
        }
    }

    /**
     * Builds a new list on each read, in current list order, so it reflects moves made by
     * onItemMove.
     */
    val selectedItems: ArrayList<DryStrategy>
        get() {
            val judgedItems = ArrayList<DryStrategy>()
            for (dryStrategy in mData) {
                if (dryStrategy!!.judge()) {
                    judgedItems.add(dryStrategy)
                }
            }
            return judgedItems
        }

    /**
     * Moves by adjacent swaps so the items in between shift by one. Moving 1 to 3 swaps (1,2) and
     * then (2,3), leaving old item 1 at 3 and old items 2 and 3 at 1 and 2. Equal positions swap
     * nothing but still notify.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else if (fromPosition > toPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }


}
