package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * The outcome of a blocking request: the response, the parsed result and the api's name.
 */
class BusinessResultWrapper<T>(
    val bizResponse: BusinessResponseWrapper?,
    val bizResult: T?,
    val apiName: String?
)
