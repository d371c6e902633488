/*
 * Binds one scene-condition row in a RecyclerView to a ThingCommonCell, setting its title, icon,
 * colours and arrow, and forwards taps to the supplied callback. Each item takes one of two paths.
 * Items whose type is 32768 read their text and icon from extendItem, and all others read resource
 * ids from the ConditionItem. binding() is the deprecated variant. bindingSpace() also sets a
 * caption and delegates styling to normalStyle() or disableStyle(), which write the same set of
 * properties so a recycled cell never keeps the previous row's look.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * The click callback is supplied once per holder and receives whichever item was bound most
 * recently.
 */
class DetailConditionViewHolder(
    private val binding: DetailConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Styles the cell inline with the b4 colour set and no caption.
     */
    @Deprecated(message = "Don't support space1.2.0")
    fun binding(conditionItem: ConditionItem) {
        // conditions described by their extend item
        if (conditionItem.type == 32768) {
            // Missing extendItem fields fall back to empty strings, so the title and icon are
            // cleared rather than left over from a recycled row.
            binding.cellDetailCondition.run {
                setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b4))
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4_n1
                    )
                )
                setArrowImage(
                    com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(context, R.color.thing_theme_color_b4_n6)
                )
                setTitle(conditionItem.extendItem?.title ?: "")
                setIcon(conditionItem.extendItem?.iconUrl ?: "")
            }
        } else {
            binding.cellDetailCondition.run {
                setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b4))
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4_n1
                    )
                )
                // A disabled row is faded to 40% opacity and shows an untinted attention icon in
                // place of the tinted arrow.
                if (conditionItem.disable) {
                    setAlpha(0.4f)
                    setArrowImage(com.calverex.smart.scene.business.R.drawable.scene_ic_attention)
                } else {
                    setArrowImage(
                        com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp,
                        ContextCompat.getColor(context, R.color.thing_theme_color_b4_n6)
                    )
                    // Alpha must be reset explicitly because the holder is reused; otherwise a row
                    // bound after a disabled one would stay faded.
                    setAlpha(1.0f)
                }
                // conditionName and conditionIcon come from the item itself, and conditionName is
                // a string resource id resolved against the cell's context.
                setTitle(context.getString(conditionItem.conditionName))
                setIcon(conditionItem.conditionIcon)
            }
        }
        // The listener is replaced on every bind so that it captures the current item, not the one
        // this holder first displayed.
        binding.root.setOnClickListener {
            onConditionClickListener(conditionItem)
        }

    }


    /**
     * Does the same job as binding() with the b6 colour set, theme text sizes and a caption line.
     */
    fun bindingSpace(conditionItem: ConditionItem) {


        // conditions described by their extend item
        if (conditionItem.type == 32768) {
            binding.cellDetailCondition.run {
                // Items of type 32768 always use the normal style, which also restores full
                // opacity.
                normalStyle(this)
                setTitle(conditionItem.extendItem?.title ?: "")
                setCaption(conditionItem.extendItem?.description ?: "")
                setIcon(conditionItem.extendItem?.iconUrl ?: "")
            }
        } else {
            binding.cellDetailCondition.run {
                if (conditionItem.disable) {

                    disableStyle(this)

                } else {

                    normalStyle(this)

                }
                setTitle(this.context.getString(conditionItem.conditionName))
                // conditionHint is a string resource id, shown as the caption.
                setCaption(this.context.getString(conditionItem.conditionHint))
                setIcon(conditionItem.conditionIcon)
            }
        }
        // The callback is registered through ViewUtil.preventRepeatedClick instead of a plain
        // setOnClickListener as in binding().
        ViewUtil.preventRepeatedClick(binding.root) {
            onConditionClickListener(conditionItem)
        }
    }

    /**
     * "普通" 条件卡片 样式
     */
    private fun normalStyle(cell: ThingCommonCell) {
        // Writes every property that disableStyle() writes, differing only in alpha (1.0), the
        // arrow drawable and its size, so switching styles on a reused cell is complete.
        cell.run {

            titleView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b6_n1
                )
            )
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView?.setTypeface(null, Typeface.BOLD)

            captionView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b6_n3
                )
            )
            captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))

            setAlpha(1.0f)
            setArrowImage(
                com.calverex.smart.scene.business.R.drawable.scene_ic_more_arrow, ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b6_n6
                )
            )

            // The arrow view is resized to the i1 dimension. Reassigning layoutParams, rather than
            // only mutating them, makes the view request a new layout.
            getResources().getDimensionPixelSize(R.dimen.thing_theme_dimen_i1).also {

                findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {

                    val lp = layoutParams
                    lp.width = it
                    lp.height = it
                    layoutParams = lp

                }

            }

        }
    }

    /**
     * "禁用" 条件卡片 样式
     */
    private fun disableStyle(cell: ThingCommonCell) {
        cell.run {

            titleView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b6_n1
                )
            )
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView?.setTypeface(null, Typeface.BOLD)

            captionView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b6_n3
                )
            )
            captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))

            // Disabled rows are drawn at 40% opacity, matching binding().
            setAlpha(0.4f)
            setArrowImage(
                com.calverex.smart.scene.business.R.drawable.scene_ic_attention, ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b6_n6
                )
            )

            // The attention icon uses the i3 dimension, not the i1 that normalStyle() applies, so
            // the icon size changes with the style.
            getResources().getDimensionPixelSize(R.dimen.thing_theme_dimen_i3).also {

                findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.apply {

                    val lp = layoutParams
                    lp.width = it
                    lp.height = it
                    layoutParams = lp

                }

            }

        }
    }

}
