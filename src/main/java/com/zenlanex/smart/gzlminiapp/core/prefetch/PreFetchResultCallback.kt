/*
 * Receives the result of one prefetch request and records it in GZLPreFetchDataManager. A non-null
 * result is wrapped with the key, time received and the bean's validity, saved under the mini app
 * id and announced as success. Null marks the manager initialized and announces a failure for the
 * key.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class PreFetchResultCallback(
    private val key: String,
    private val preFetch: GZLPreFetchBean,
    private val request: IGZLPreFetchRequest,
    private val miniApp: MiniApp
) : IGZLResultCallback<Any?> {
    override fun callback(resultData: Any?) {
        val manager = GZLPreFetchDataManager
        if(resultData != null) {
            val eventBean = GZLPreFetchEventBean(key, resultData, System.currentTimeMillis(), preFetch.validity)
            if (manager.isEnabled(LogType.D)) manager.logD("${preFetch.api} request success, storage: ${miniApp.miniAppId}, $key, data: $eventBean")
            // Saving and notifying lock on the request object, so results for the same request run
            // one at a time; this is a different lock from the manager lock the service holds.
            synchronized(request) {
                // A null mini app id is stored under an empty id but notified as null.
                GZLPreFetchDataManager.saveBean(key, miniApp.miniAppId.orEmpty(), eventBean)
                manager.notifySuccess(key, miniApp.miniAppId, eventBean)
            }
        } else {
            if (manager.isEnabled(LogType.E)) manager.logE("${preFetch.api} request failed")
            synchronized(request) {
                manager.initialized = true
                manager.notifyFailure(key, miniApp.miniAppId)
            }
        }
    }
}
