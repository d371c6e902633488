/*
 * Handles a Boolean business response through the OnResponseListener callbacks. Failure receives
 * the response wrapper, the Boolean value and an error message, and success receives the wrapper,
 * the result and the API name.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class PermissionComplianceListener : OnResponseListener<Boolean> {
    override fun onFailure(
        responseWrapper: BusinessResponseWrapper?,
        aBoolean: Boolean?,
        errorMsg: String?
    ) {
        throw NullPointerException()
    }

    override fun onSuccess(
        responseWrapper: BusinessResponseWrapper?,
        result: Boolean?,
        apiName: String?
    ) {
        throw NullPointerException()
    }
}
