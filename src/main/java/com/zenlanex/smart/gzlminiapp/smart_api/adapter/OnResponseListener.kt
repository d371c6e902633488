package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Result of a cloud request made through the host's network adapters.
 */
interface OnResponseListener<T> {
    fun onSuccess(response: BusinessResponseWrapper?, result: T?, apiName: String?)

    fun onFailure(response: BusinessResponseWrapper?, result: T?, apiName: String?)
}
