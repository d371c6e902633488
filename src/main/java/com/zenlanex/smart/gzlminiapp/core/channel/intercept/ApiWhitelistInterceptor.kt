/*
 * Rejects a mini app API call when the called module.method has a whitelist entry that does not
 * list the calling mini app id, and otherwise passes the call down the chain. The whitelist map is
 * shared through a static field on GZLKitWhiteInterceptor and built from the cached whitelist bean
 * the first time it is needed.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.ApiWhiteList
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class ApiWhitelistInterceptor : BaseMiniAppInterceptor(enabled = false), Loggable by Tag("ApiWhitelistInterceptor") {

    override fun intercept(context: MiniAppInvokeContext, chain: InvokeChain<MiniAppInvokeContext, Any>): Deferred<InvokeResult<Any>> {
        val module = context.module
        val miniAppId = context.miniAppId
        // For module "device" and method "getInfo" the lookup key is "device.getInfo".
        val key = "$module.${context.method}"

        // Lazily build and cache the API whitelist map
        var whiteListMap = GZLKitWhiteInterceptor.whiteListMap
        if (whiteListMap == null) {
            val infoBean: MiniWhiteListInfoBean? = GZLKitWhiteInterceptor.loadCachedWhiteList()
            whiteListMap = infoBean?.let { GZLKitWhiteInterceptor.buildWhiteListMap(it) }
            // Only a built map is stored, so a missing cached bean leaves the field null and the
            // load runs again on the next call.
            if (whiteListMap != null) {
                GZLKitWhiteInterceptor.whiteListMap = whiteListMap
            }
        }
        val whitelist: ApiWhiteList? = whiteListMap?.get(key)

        // An API with no entry is open to every mini app; a listed API allows only the ids in
        // miniprogramIds.
        if (whitelist != null && miniAppId !in whitelist.miniprogramIds) {
            if (isEnabled(LogType.E)) {
                logE("MiniApp $miniAppId is not in whitelist of $key")
            }
            return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_API_NO_PERMISSION)
        }

        return chain.proceed(context)
    }
}
