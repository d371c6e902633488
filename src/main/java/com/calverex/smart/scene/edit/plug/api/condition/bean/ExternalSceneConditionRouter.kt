package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 * routerTag (the condition's entity type) is the only required field; index is set when an
 * existing condition is edited.
 */
data class ExternalSceneConditionRouter(
    val routerTag: String,
    val index: Int? = null,
    val param: Map<String, Any?>? = null,
    val isFromRn: Boolean = false
)
