package com.calverex.smart.space.container.ability.edit

/**
 * 图标选择 Model
 *
 */
data class AbilityEditIconUIModel(
    val isSelected: Boolean = false,
    val name: String,
    val unicode: String,
)
