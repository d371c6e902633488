/*
 * Binds the filter row. The whole row is clickable, the result text shows the filter count, and
 * the selections area shows either a count badge or a tinted filter icon. A non-null condition
 * bean with a nonzero condition count shows the badge and clears the compound drawables. Otherwise
 * the badge is gone and the icon is set through TextViewDrawableShader. onFilterClick passes a
 * click on to the listener's launchFilter. sceneType is not read.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.OptimizeLayoutLinkageListFilterBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

class FilterViewHolder(
    private val binding: OptimizeLayoutLinkageListFilterBinding,
    private val listener: OnFilterClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(sceneType: Int, bean: FilterBean) {
        binding.root.setOnClickListener(OptimizeViewHolderClickListener(this, 1))

        binding.tvSelectedNum.text = itemView.context.run {
            getString(R.string.home_adv_card_filter_result, bean.filterCount)
        }
        // Stays 0 when the bean is null, so null and zero conditions take the same icon branch.
        // For example, 3 conditions show the badge "3" with no icon.
        var searchConditionCount = 0
        val searchConditionBean = bean.searchConditionBean
        if (null != searchConditionBean && searchConditionBean.getConditionCount() != 0) {
            searchConditionCount = searchConditionBean.getConditionCount()
        }
        if (searchConditionCount != 0) {
            binding.tvSelections.setCompoundDrawables(null, null, null, null)
            binding.tvSelectionsCount.run {
                visibility = View.VISIBLE
                text = searchConditionCount.toString()
            }
        } else {
            val drawable =
                ContextCompat.getDrawable(itemView.context, R.drawable.scene_ic_action_filter)
            // Compound drawables need explicit bounds, so raw pixel bounds of 22 by 13 are set
            // here. If the drawable cannot be loaded, no icon is set, but the badge is still
            // hidden.
            drawable?.setBounds(0, 0, 22, 13)
            drawable?.let { itemDrawable ->
                TextViewDrawableShader.setDrawable(
                    binding.tvSelections, arrayOf(
                        null, null, itemDrawable, null
                    ),
                    ColorStateList.valueOf(
                        ThingTheme.B1().n6
                    ),
                )
            }

            binding.tvSelectionsCount.run {
                visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun onFilterClick(holder: FilterViewHolder, view: View?) {
            holder.listener.launchFilter()
        }
    }
}
