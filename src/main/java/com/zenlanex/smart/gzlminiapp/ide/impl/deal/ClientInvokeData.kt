/*
 * Holds the webview id and data string that fastjson maps from an IDE invoke request.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import androidx.annotation.Keep

@Keep
data class ClientInvokeData(
    val webviewId :String?,
    val data : String?
)
