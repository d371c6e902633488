/*
 * Fills one scene action row held in a ThingCommonCell. The holder first picks disabled or normal
 * styling. An item counts as disabled when it is manual and of type appPushTrigger, or when its
 * disable flag is set. It then sets title, caption and icon, from extendItem for clientCommon
 * actions or from resource ids otherwise, and routes taps to the shared callback. Holders are
 * recycled, so both style helpers set the same attributes, and a row never keeps the previous
 * item's look.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.DetailActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

class DetailActionViewHolder(
    private val binding: DetailActionItemBinding,
    private val onActionClickListener: (ActionItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Uses the same text colours and sizes as normalStyle. It differs in the attention icon, the
     * larger i3 arrow size and 0.4 alpha on title, icon and arrow view.
     */
    private fun disableStyle(cell: ThingCommonCell) {
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, R.color.thing_theme_color_b6_n1))
        cell.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
        cell.titleView?.setTypeface(null, Typeface.BOLD)
        cell.captionView?.setTextColor(ContextCompat.getColor(cell.context, R.color.thing_theme_color_b6_n3))
        cell.captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        cell.setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_attention, ContextCompat.getColor(cell.context, R.color.thing_theme_color_b6_n6))
        // 设置箭头图标的大小
        val arrowImageSize = cell.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i3)
        cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {
            // The arrow view is looked up by id inside the cell and resized in place.
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            layoutParams.apply {
                width = arrowImageSize
                height = arrowImageSize
            }
            // Assigning layoutParams back, instead of only mutating them, makes the view request a
            // new layout so the new size takes effect.
            this.layoutParams = layoutParams
        }
        cell.titleView?.alpha = 0.4f
        cell.iconView?.alpha = 0.4f
        cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.alpha = 0.4f
    }

    /**
     * Restores every attribute disableStyle changes: the more-arrow icon, the i1 arrow size and
     * full alpha. A holder reused after a disabled item shows normally.
     */
    private fun normalStyle(cell: ThingCommonCell) {
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, R.color.thing_theme_color_b6_n1))
        cell.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
        cell.titleView?.setTypeface(null, Typeface.BOLD)
        cell.captionView?.setTextColor(ContextCompat.getColor(cell.context, R.color.thing_theme_color_b6_n3))
        cell.captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        cell.setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_more_arrow, ContextCompat.getColor(cell.context, R.color.thing_theme_color_b6_n6))
        // 设置箭头图标的大小
        val arrowImageSize = cell.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i1)
        cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            layoutParams.apply {
                width = arrowImageSize
                height = arrowImageSize
            }
            this.layoutParams = layoutParams
        }
        cell.titleView?.alpha = 1f
        cell.iconView?.alpha = 1f
        cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.alpha = 1f
    }

    /**
     * Older binding with fixed b4 background and title colours and no caption. It sets alpha in
     * both branches, so recycled rows are reset here too.
     */
    @Deprecated("Don't support space1.2.0")
    fun binding(actionItem: ActionItem) {
        val cell = binding.cellDetailAction
        cell.setBackgroundColor(ContextCompat.getColor(cell.context, R.color.thing_theme_color_b4))
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, R.color.thing_theme_color_b4_n1))
        // For example, a manual item with actionType appPushTrigger is dimmed even when disable is
        // false.
        if ((actionItem.isManual && actionItem.actionType == "appPushTrigger") ||
            actionItem.disable
        ) {
            cell.setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_attention)
            cell.titleView?.apply {
                alpha = 0.4f
            }
            cell.iconView?.apply {
                alpha = 0.4f
            }
            cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {
                alpha = 0.4f
            }
        } else {
            cell.setArrowImage(com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp,
                ContextCompat.getColor(cell.context, R.color.thing_theme_color_b4_n6))
            cell.titleView?.apply {
                alpha = 1f
            }
            cell.iconView?.apply {
                alpha = 1f
            }
            cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {
                alpha = 1f
            }
        }
        // clientCommon actions read title and icon from extendItem, which may be null and then
        // passes null to the cell. Other actions read them from resource ids.
        if (actionItem.actionType == "clientCommon") {
            cell.setTitle(actionItem.extendItem?.title)
            cell.setIcon(actionItem.extendItem?.iconUrl)
        } else {
            cell.setTitle(cell.context.getString(actionItem.actionName))
            cell.setIcon(actionItem.actionIcon)
        }
        // A plain listener set on each bind replaces the previous one, so taps report the item
        // bound last.
        binding.root.setOnClickListener {
            onActionClickListener(actionItem)
        }
    }

    /**
     * Current binding used by DetailActionAdapter. Unlike binding, it also sets a caption and
     * leaves the background to the layout.
     */
    fun bindingSpace(actionItem: ActionItem) {
        val cell = binding.cellDetailAction
        if ((actionItem.isManual && actionItem.actionType == "appPushTrigger") ||
            actionItem.disable
        ) {
            disableStyle(cell)
        } else {
            normalStyle(cell)
        }
        if (actionItem.actionType == "clientCommon") {
            cell.setTitle(actionItem.extendItem?.title)
            // For clientCommon the caption is extendItem's description, not actionHintTip.
            cell.setCaption(actionItem.extendItem?.description)
            cell.setIcon(actionItem.extendItem?.iconUrl)
        } else {
            // actionName is a string resource id; an id that does not resolve throws here.
            cell.setTitle(cell.context.getString(actionItem.actionName))
            // actionHintTip holds a string resource id in text form. A non-numeric value makes
            // toInt throw. When it is null, the caption is cleared.
            cell.setCaption(actionItem.actionHintTip?.let {
                cell.context.getString(it.toInt())
            })
            cell.setIcon(actionItem.actionIcon)
        }
        // The callback captures this bind's actionItem. A recycled holder reports the item from
        // its latest bindingSpace call.
        ViewUtil.preventRepeatedClick(binding.root) {
            onActionClickListener(actionItem)
        }
    }
}
