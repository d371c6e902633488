/*
 * Holds a required router tag, an optional action array string and a flag that defaults to false.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class ExternalLinkageRouter(
    val routerTag: String,
    val rnActionArray: String? = null,
    val isFromRn: Boolean = false
)
