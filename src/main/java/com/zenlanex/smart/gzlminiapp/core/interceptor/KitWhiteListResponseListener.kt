/*
 * Wraps an optional `OnResponseListener` for the kit whitelist request and updates
 * `GZLKitWhiteInterceptor`'s companion state before forwarding each result. On success with a
 * non-null bean, it persists the bean as JSON and then replaces the in-memory cache and the key
 * map, so later intercept calls use the new list without reparsing. Failures are only logged and
 * passed on, which leaves any earlier list in force.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class KitWhiteListResponseListener(private val delegate: OnResponseListener<MiniWhiteListInfoBean>?) :
    OnResponseListener<MiniWhiteListInfoBean> {

    override fun onFailure(
        responseWrapper: BusinessResponseWrapper?,
        businessData: MiniWhiteListInfoBean?,
        tag: String?
    ) {
        val bean = businessData
        GZLLog.logError("GZLKitWhiteInterceptor", responseWrapper?.errorCode.toString() + responseWrapper?.errorMsg, null)
        delegate?.onFailure(responseWrapper, bean, tag)
    }

    override fun onSuccess(
        responseWrapper: BusinessResponseWrapper?,
        businessData: MiniWhiteListInfoBean?,
        tag: String?
    ) {
        val bean = businessData
        bean?.let {
            // This key must equal the one `loadCachedWhiteList` reads, or after a restart no
            // stored list would be found.
            GZLMMKVManager.setString("miniapp_kit_white_list", JSON.toJSONString(it))
            GZLKitWhiteInterceptor.cachedWhiteList = it
            GZLKitWhiteInterceptor.whiteListMap = GZLKitWhiteInterceptor.buildWhiteListMap(it)
        }
        delegate?.onSuccess(responseWrapper, bean, tag)
    }
}
