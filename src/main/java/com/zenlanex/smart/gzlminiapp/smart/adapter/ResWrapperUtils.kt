/*
 * Copies errorCode, errorMsg, result and isSuccess from a BusinessResponse into a new
 * BusinessResponseWrapper; a null response yields a wrapper with its default field values.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.calverex.smart.android.network.http.BusinessResponse

object ResWrapperUtils {

    @JvmStatic
    fun toWrapper(resp: BusinessResponse?): BusinessResponseWrapper {
        return BusinessResponseWrapper().apply {
            if (resp != null) {
                errorCode = resp.errorCode
                errorMsg = resp.errorMsg
                result = resp.result
                isSuccess = resp.isSuccess
            }
        }
    }

}
