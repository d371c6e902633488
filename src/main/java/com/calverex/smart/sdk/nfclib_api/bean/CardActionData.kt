/*
 * Holds one card action's identifiers and types, with optional customData defaulting to null.
 */
package com.calverex.smart.sdk.nfclib_api.bean

data class CardActionData(
    val uid: String,
    val protocolVersion: String,
    val actionType: Int,
    val subType: Int,
    val customData: CcData? = null
)
