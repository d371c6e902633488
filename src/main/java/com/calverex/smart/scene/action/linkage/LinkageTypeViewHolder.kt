/*
 * Binds one linkage-type row into a themed list cell and forwards taps to the click callback
 * supplied by the adapter. Each bind sets the title style, chooses the arrow icon and its size
 * from the row's enable flag, and sets or clears the count text.
 */
package com.calverex.smart.scene.action.linkage

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.LinkageTypeItemBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

class LinkageTypeViewHolder constructor(
    private val binding: LinkageTypeItemBinding,
    private val onTypeClickListener: (itemIndex: Int, itemData: ActionLinkeageBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Every property is set on each call, including both branches of the enable and number checks,
     * so a recycled cell never keeps values from its previous row.
     */
    fun binding(position: Int, itemData: ActionLinkeageBean) {
        binding.cellLinkageType.apply {
            setInfoType(0)
            setShowArrow(true)
            setTitle(itemData.name)
            titleView?.setTextColor(
                ContextCompat.getColor(
                    context, R.color.thing_theme_color_b6_n1
                )
            )
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView?.setTypeface(null, Typeface.BOLD)
            // A disabled row shows the attention icon at size i3 instead of the more-arrow at size
            // i1. The tap still reaches the callback, which decides what a disabled row does.
            if (!itemData.enable) {
                setArrowImage(
                    com.calverex.smart.scene.business.R.drawable.scene_ic_attention,
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b6_n6
                    )
                )
                // The arrow view is looked up by id inside the cell; if it is absent, the size
                // change is skipped and the icon still changes.
                resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i3).let {
                    findViewById<View>(
                        com.calverex.smart.uicommoncomponents.R.id.arrowView
                    )?.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = it
                        height = it
                    }
                }
            } else {
                setArrowImage(
                    com.calverex.smart.scene.business.R.drawable.scene_ic_more_arrow,
                    ContextCompat.getColor(
                        context, R.color.thing_theme_color_b6_n6
                    )
                )
                // i1固定
                resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i1).let {
                    findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.let { arrowView ->
                        arrowView.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = it
                            height = it
                        }
                    }
                }
            }
            // The count text is set when number is positive and cleared otherwise. The wording is
            // "touch" when the name equals thing_touch_smart and "exe" otherwise. For example,
            // number 3 is formatted into that string.
            if (itemData.number > 0) {
                setInfoText(
                    String.format(
                        context.getString(
                            if (context.getString(com.calverex.smart.scene.business.R.string.thing_touch_smart) == itemData.name)
                                com.calverex.smart.scene.business.R.string.thing_will_touch else com.calverex.smart.scene.business.R.string.thing_will_exe
                        ), itemData.number
                    )
                )
            } else {
                setInfoText("")
            }
        }
        // The listener captures the position and item passed to this bind call; they are not
        // re-read at click time.
        binding.root.setOnClickListener {
            onTypeClickListener(position, itemData)
        }
    }
}
