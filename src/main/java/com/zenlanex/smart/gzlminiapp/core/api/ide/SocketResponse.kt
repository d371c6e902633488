/*
 * JSON-RPC 2.0 style reply carrying a result or error, the request id, a fixed Android platform
 * tag and a settable token.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class SocketResponse(
    val result: Any? = null,
    val error: Error? = null,
    val id: String? = null
) {
    val jsonrpc: String = "2.0"
    val platform: String = "Android"
    var token: String? = null
}
