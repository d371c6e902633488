/*
 * Shows a numeric ability as text next to its icon font.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * 数值型
 */
class ValueDisplayViewHolder(
    private val binding: ViewValueDisplayBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ValueDisplaySpaceLayoutUIModel) {
        // Despite its name, this local holds the raw abilityValue.
        val abilityUnitValue = model.activity.abilityValue
        // The unit-formatted abilityUnitValue is shown only for a ValueDataTypeSpec with an Int
        // value; anything else, such as a Double 21.5, is shown as its raw string "21.5".
        val showVal = if (model.activity.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec && abilityUnitValue is Int) {
            model.activity.abilityUnitValue
        } else {
            abilityUnitValue.toString()
        }
        binding.tvName.text = showVal
        SpaceLogUtil.i("ValueDisplayItemViewController>>>ValueDisplayViewHolder>>>bind>>> abilityValue:${abilityUnitValue} icon:${model.activity.viewData?.icon}")
        binding.tvIconFont.setSpaceIconFont(model.activity.viewData?.icon)
    }
}
