/*
 * Binds one ActionItem to a ThingCommonCell row, with an icon, a title and a trailing arrow. A
 * manual action of type "appPushTrigger" is dimmed to 0.4 alpha and gets an attention icon sized
 * by dimen i3. Every other action gets the normal more-arrow sized by dimen i1 and full alpha.
 * Tapping the row root passes the bound item to the callback given at construction.
 */
package com.calverex.smart.scene.construct.guide

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.construct.databinding.ConstructActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.widget.common.cell.ThingCommonCell

class ConstructActionViewHolder(
    private val binding: ConstructActionItemBinding,
    private val onActionClickListener: (actionItem: ActionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(actionItem: ActionItem) {
        binding.cellActionItem.apply {
            setShowIcon(true)
            setShowArrow(true)
            // Both branches set the alpha, the arrow image and the arrow size. This way a recycled
            // holder that last showed a dimmed row is fully reset when it is rebound with a normal
            // item.
            if (actionItem.isManual && actionItem.actionType == "appPushTrigger") {
                // 设置指定的alpha值
                alpha = 0.4f
                setArrowImage(
                    R.drawable.scene_ic_attention,// 设置ic_attention图标
                    ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n6) // 设置尾部箭头图标颜色
                )
                val dimensionPixelSize= resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_i3)
                // The lookup is nullable, so if the cell has no arrowView the resize is simply
                // skipped.
                findViewById<View?>(com.calverex.smart.uicommoncomponents.R.id.arrowView)
                    ?.also {
                        // 设置箭头大小
                        val layoutParams = it.layoutParams as ViewGroup.LayoutParams
                        layoutParams.width = dimensionPixelSize
                        layoutParams.height = dimensionPixelSize
                        // The params are assigned back because changing width and height on the
                        // existing object alone does not request a new layout.
                        it.layoutParams = layoutParams
                    }
            } else {
                setArrowImage(
                    R.drawable.scene_ic_more_arrow,// 设置正常箭头图标
                    ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n6) // 设置尾部箭头图标颜色
                )
                val dimensionPixelSize = resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_i1)
                findViewById<View?>(com.calverex.smart.uicommoncomponents.R.id.arrowView)
                    ?.also {
                        // 设置箭头大小
                        val layoutParams = it.layoutParams as ViewGroup.LayoutParams
                        layoutParams.width = dimensionPixelSize
                        layoutParams.height = dimensionPixelSize
                        it.layoutParams = layoutParams
                    }
                // 设置默认alpha值
                alpha = 1f
            }
            // actionName is a string resource id, resolved here against the cell's context.
            setTitle(context.getString(actionItem.actionName))
            setIcon(actionItem.actionIcon)
        }

        // The listener is replaced on every bind, so a tap reports the item currently bound, not
        // the one from an earlier bind.
        binding.root.setOnClickListener {
            onActionClickListener(actionItem)
        }
    }
}
