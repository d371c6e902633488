package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * A request to a highway api: its path, version, HTTP method and parameters.
 */
class HighwayApiParams(val url: String, val version: String) {
    var httpMethod: String? = null
    var businessParams: Map<String, Any?>? = null
    var commonParams: Map<String, String>? = null
}
