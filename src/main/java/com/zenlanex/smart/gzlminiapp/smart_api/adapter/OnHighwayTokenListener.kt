/*
 * Gets the access token, which may be null, or a failure's code and message.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnHighwayTokenListener {
    fun onSuccess(accessToken: String?)

    fun onFailure(errorCode: String?, errorMsg: String?)
}
