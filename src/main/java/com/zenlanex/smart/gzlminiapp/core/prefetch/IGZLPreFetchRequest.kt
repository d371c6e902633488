/*
 * Defines the contract each prefetch transport implements and the helpers shared by them: a
 * storage key builder and the resolver that fills request parameters. resolveParams replaces a
 * value holding a {{name}} token with runtime data of the mini app or an entry of its launch query
 * bundle. It rejects required values that resolve empty.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal interface IGZLPreFetchRequest {
    @Throws(IllegalArgumentException::class)
    fun request(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any?>)
    fun type(): PreFetchAPIType

    companion object {
        const val TAG = "GZLPreFetchRequest"
    }
}

/**
 * Joins with an underscore: key "list" and app id "a1" give "list_a1".
 */
internal fun buildFetchKey(fetchKey: String, miniAppId: String): String {
    return "${fetchKey}_${miniAppId}"
}

/**
 * Replaces `{{name}}` placeholders in the values with runtime data of the mini app.
 */
internal fun Map<String, String>?.resolveParams(miniApp: MiniApp): Map<String, String> {
    if (this == null) return mapOf()
    return this.mapValues {
        // Only the first token is read, taking the shortest text between {{ and }}, and the whole
        // value is replaced: "x{{homeId}}y" becomes just the home id.
        val regex = "\\{\\{(.*?)\\}\\??".toRegex()
        val matchResult = regex.find(it.value)
        val keyFromBracket = matchResult?.groupValues?.get(1)
        // A value ending in ? is optional: an empty result becomes "" instead of throwing.
        val isForce = it.value.endsWith("?")
        if (keyFromBracket != null) {
            // An unknown name falls through as itself, so {{foo}} yields "foo".
            val keyFromCode = when (keyFromBracket) {
                "homeId" -> GZLWrapper.getCurrentHomeId().toString()
                "productId" -> GZLWrapper.getPanelProductId(miniApp.panelId, miniApp.panelSeq)
                "phoneCode" -> GZLWrapper.getPhoneCode()
                "timestamp" -> System.currentTimeMillis().toString()
                "appId" -> GZLMiniAppUtil.getAppId().toString()
                "devId" -> miniApp.panelId
                "groupId" -> miniApp.panelSeq.toString()
                else -> keyFromBracket
            }
            // "query.size" reads key "size" from extraBundle; replace removes every "query." in
            // the name, not only the prefix.
            val value = if(keyFromBracket.startsWith("query.")) {
                miniApp.contextManager.extraBundle?.get(keyFromBracket.replace("query.", ""))?.toString()
            } else {
                keyFromCode
            }
            if(!isForce && value.isNullOrEmpty()) {
                throw IllegalArgumentException("Value for key $keyFromBracket is empty")
            }
            value ?: ""
        } else {
            it.value
        }
    }.toMap()
}
