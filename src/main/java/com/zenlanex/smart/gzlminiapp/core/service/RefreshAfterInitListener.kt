/*
 * Response listener whose callbacks cast the payload to a nullable MiniWhiteListInfoBean; null
 * passes the cast, while a non-null payload of another type throws ClassCastException.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class RefreshAfterInitListener : OnResponseListener<Any> {
    override fun onFailure(bizCode: BusinessResponseWrapper?, o: Any?, errMsg: String?) {
        val mMiniWhiteListInfoBean = o as MiniWhiteListInfoBean?
        throw NullPointerException()
    }

    override fun onSuccess(bigCode: BusinessResponseWrapper?, o: Any?, errMsg: String?) {
        val mMiniWhiteListInfoBean = o as MiniWhiteListInfoBean?
        throw NullPointerException()
    }
}
