/*
 * Shows an enum-like ability value as an icon and a label taken from the matching viewData
 * sub-entry.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * 映射显示
 */
class EnumDisplayViewHolder(
    private val binding: ViewEnumDisplayBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: EnumDisplaySpaceLayoutUIModel) {
        val abilityValue = model.activity.abilityValue
        // Keys are compared as strings, so an abilityValue of 2 matches key "2"; if nothing
        // matches, the icon is null and the name is empty.
        val viewDataSubList = model.activity.viewData?.subList?.firstOrNull {
            it.key == abilityValue?.toString()
        }
        SpaceLogUtil.i("EnumDisplayItemViewController>>>EnumDisplayViewHolder>>>bind>>> abilityValue:${abilityValue} icon:${viewDataSubList?.icon}")
        binding.tvIconFont.setSpaceIconFont(viewDataSubList?.icon)
        binding.tvName.text = viewDataSubList?.text ?: ""
    }
}
