/*
 * Bundles a required router tag with an optional index, an optional parameter map and a flag that
 * defaults to false.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class ExternalSceneActionRouter(
    val routerTag: String,
    val index: Int? = null,
    val param: Map<String, Any?>? = null,
    val isFromRn: Boolean = false
)
