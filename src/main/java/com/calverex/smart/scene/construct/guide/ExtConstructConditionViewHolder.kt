/*
 * Binds one ConditionItem to the cell in an ExtConstructConditionItemBinding. It resets the title
 * and caption styling, shows the icon and arrow, fills the text from string resources and the icon
 * from the item, then sets a click that reports the item.
 */
package com.calverex.smart.scene.construct.guide

import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.ExtConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil

/**
 * @Description: 条件行ViewHolder
 */

class ExtConstructConditionViewHolder(
    private val binding: ExtConstructConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Unlike ConstructConditionViewHolder, there is no branch on item type here, so every item
     * reads conditionName, conditionHint and conditionIcon, and the styling is restored on each
     * bind for recycled cells.
     */
    fun binding(conditionItem: ConditionItem) {
        with(binding.cellExtConditionItem) {
            titleView?.setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_b6_n1))
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView?.setTypeface(null, Typeface.BOLD)
            captionView?.setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_b6_n3))
            captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            setShowIcon(true)
            setShowArrow(true)

            // conditionName and conditionHint must be string resource ids, because they go
            // straight to getString.
            setTitle(context.getString(conditionItem.conditionName))
            setCaption(context.getString(conditionItem.conditionHint))
            setIcon(conditionItem.conditionIcon)
        }
        // Set again on every bind, so a recycled holder reports its latest item.
        ViewUtil.preventRepeatedClick(binding.root) {
            onConditionClickListener.invoke(conditionItem)
        }
    }
}
