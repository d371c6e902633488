package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * The scopes declared in a mini app package's TTTScopeInfo.json.
 */
class TTTScopeInfo {
    var scopes: List<String>? = null
}
