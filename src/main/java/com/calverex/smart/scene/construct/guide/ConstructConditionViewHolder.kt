/*
 * Binds one ConditionItem to a ThingCommonCell row. Each bind first reapplies fixed styling for
 * the title, caption, icon and arrow, then fills the text and icon either from the item's
 * extendItem or from its string resources, and finally sets a click that reports the bound item.
 */
package com.calverex.smart.scene.construct.guide

import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * @Description: 条件行ViewHolder
 */

class ConstructConditionViewHolder(
    private val binding: ConstructConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every bind, so a recycled cell always ends up with the same bold title, caption
     * colours, text sizes and visible icon and arrow, whatever was set on it before.
     */
    private fun normalStyle(cell: ThingCommonCell) {
        cell.titleView?.setTypeface(null, Typeface.BOLD)
        cell.titleView?.setTextColor(
            ContextCompat.getColor(
                cell.context,
                R.color.thing_theme_color_b6_n1
            )
        )
        cell.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
        cell.captionView?.setTextColor(
            ContextCompat.getColor(
                cell.context,
                R.color.thing_theme_color_b6_n3
            )
        )
        cell.captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        cell.setShowIcon(true)
        cell.setShowArrow(true)
    }

    fun binding(conditionItem: ConditionItem) {
        with(binding.cellConditionItem) {
            normalStyle(this)
            //如果是扩展条件
            if (conditionItem.type == 32768) {
                // A null extendItem passes null for the title, caption and icon alike.
                conditionItem.extendItem.let {
                    this.setTitle(it?.title)
                    this.setCaption(it?.description)
                    this.setIcon(it?.iconUrl)
                }
            } else {
                // conditionName and conditionHint are passed to getString, so both must be string
                // resource ids.
                this.setTitle(context.getString(conditionItem.conditionName))
                this.setCaption(context.getString(conditionItem.conditionHint))
                this.setIcon(conditionItem.conditionIcon)
            }
        }
        // Set again on every bind, so a recycled holder reports the item it was bound to most
        // recently.
        ViewUtil.preventRepeatedClick(binding.root, {
            onConditionClickListener.invoke(conditionItem)
        })
    }
}
