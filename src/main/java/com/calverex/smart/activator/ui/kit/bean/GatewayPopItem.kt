/*
 * Holds one gateway popup row; showTip and isNeedGrayOut are mutable flags defaulting to false.
 */
package com.calverex.smart.activator.ui.kit.bean

data class GatewayPopItem(
    val devId: String,
    val name: String,
    val content: String,
    var showTip: Boolean = false,
    var isNeedGrayOut: Boolean = false
)
