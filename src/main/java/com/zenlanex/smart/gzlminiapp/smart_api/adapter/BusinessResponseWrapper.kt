package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * The host's business response as the container sees it.
 */
class BusinessResponseWrapper {
    var errorCode: String? = null
    var errorMsg: String? = null
    var result: Any? = null
    var isSuccess: Boolean = false
}
