package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * How a highway request may be served from the cache: the request's id, the policy's name and
 * how long a cached answer holds.
 */
class ApiRequestCacheBean {
    var requestId: String? = null
    var policy: String? = null
    var timestamp: Long? = null
}
