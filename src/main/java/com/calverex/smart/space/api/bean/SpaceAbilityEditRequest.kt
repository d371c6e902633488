package com.calverex.smart.space.api.bean

/** One ability's new look, as the space ability edit request sends it: its instance and its view data. */
data class SpaceAbilityEditRequest(
    val instanceId: String?,
    val viewData: ViewDataCustomize?,
)
