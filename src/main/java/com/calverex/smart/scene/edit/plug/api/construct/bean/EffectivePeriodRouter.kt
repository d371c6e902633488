package com.calverex.smart.scene.edit.plug.api.construct.bean

/** Opening the effective-period page on a scene's precondition, as JSON. */
data class EffectivePeriodRouter(val preConditionString: String?, val isFromRn: Boolean = false)
