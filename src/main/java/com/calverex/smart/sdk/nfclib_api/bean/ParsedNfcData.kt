/*
 * Groups a parsed Uri with its protocol version, action codes and CcData.
 */
package com.calverex.smart.sdk.nfclib_api.bean

import android.net.Uri

data class ParsedNfcData(
    val uri: Uri,
    val protocolVersion: String,
    val actionType: Int,
    val subType: Int,
    val ccData: CcData
)
