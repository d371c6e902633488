/*
 * Sets each mini app's first-load flag from a stored boolean keyed by its id, and keeps that
 * boolean current with the auth-check request. When a stored value exists, the check applies it
 * and moves on at once, while a background request rewrites the store for the next launch. When
 * none exists, the check waits for the request, then stores and applies the result and resumes the
 * chain through continueOrFail. A failed request counts as false in both paths.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class PermissionConfigCheck : BaseEntranceCheck() {
    private val atopLazy = lazy { GZLAtopRequest() }

    override fun doCheck(builder: CheckBuilder?, callback: IGZLResultCallback<Any?>?): CheckAction {
        val miniAppId = builder?.getMiniAppId()
        // A null builder or an empty id skips the check entirely, so nothing is stored or
        // requested.
        if (builder == null || miniAppId.isNullOrEmpty()) return CheckAction.TO_NEXT
        val key = KEY_COMPLIANCE_TRAILS + miniAppId
        var needFirstLoad: Boolean? = null
        // Checking contains first keeps a missing key as null, so it can be told apart from a
        // stored false; the getBoolean default alone could not do that.
        if (GZLMMKVManager.getMmkvManager().contains(key)) {
            needFirstLoad = GZLMMKVManager.getMmkvManager()
                .getBoolean(KEY_COMPLIANCE_TRAILS + miniAppId, false)
        }
        if (needFirstLoad != null) {
            builder.miniApp?.isFirstLoad = needFirstLoad
            //缓存可用，保持异步刷新
            //确保请求实例已创建
            atopLazy.value
            GZLWrapper.asyncRequest(
                "thing.m.miniprogram.auth.check",
                "1.0",
                hashMapOf("miniProgramId" to miniAppId),
                Boolean::class.javaObjectType,
                object : OnResponseListener<Boolean> {
                    override fun onFailure(
                        response: BusinessResponseWrapper?,
                        result: Boolean?,
                        ext: String?
                    ) {
                        // This callback only rewrites the stored flag; this launch has already
                        // used the cached value.
                        GZLMMKVManager.setBoolean(
                            KEY_COMPLIANCE_TRAILS + miniAppId,
                            false
                        )
                    }

                    override fun onSuccess(
                        response: BusinessResponseWrapper?,
                        result: Boolean?,
                        ext: String?
                    ) {
                        GZLMMKVManager.setBoolean(
                            KEY_COMPLIANCE_TRAILS + miniAppId,
                            result == true
                        )
                    }
                }
            )
            // Returns before any response arrives, so the refreshed value never changes this
            // launch's isFirstLoad, only the next one.
            return CheckAction.TO_NEXT
        }
        //确保请求实例已创建
        atopLazy.value
        GZLWrapper.asyncRequest(
            "thing.m.miniprogram.auth.check",
            "1.0",
            hashMapOf("miniProgramId" to miniAppId),
            Boolean::class.javaObjectType,
            object : OnResponseListener<Boolean> {
                override fun onFailure(
                    response: BusinessResponseWrapper?,
                    result: Boolean?,
                    ext: String?
                ) {
                    GZLMMKVManager.setBoolean(
                        KEY_COMPLIANCE_TRAILS + miniAppId,
                        false
                    )
                    // A failure is treated as not a first load, and the chain is handed to
                    // continueOrFail rather than failed here.
                    builder.miniApp?.isFirstLoad = false
                    continueOrFail(builder, callback)
                }

                override fun onSuccess(
                    response: BusinessResponseWrapper?,
                    result: Boolean?,
                    ext: String?
                ) {
                    GZLMMKVManager.setBoolean(
                        KEY_COMPLIANCE_TRAILS + miniAppId,
                        result == true
                    )
                    // A null result is stored and applied as false, the same as an explicit false.
                    builder.miniApp?.isFirstLoad = result == true
                    continueOrFail(builder, callback)
                }
            }
        )
        // WAITING means the chain resumes only from one of the two listener methods above.
        return CheckAction.WAITING
    }

    companion object {
        private const val KEY_COMPLIANCE_TRAILS = "p_compliance_key_"
    }
}
