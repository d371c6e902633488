/*
 * Gets a request's outcome: the result data, or an error code and message.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnHighwayRequestCallback {
    fun onSuccess(resultData: Any)

    fun onFailure(errorCode: String, errorMessage: String)
}
