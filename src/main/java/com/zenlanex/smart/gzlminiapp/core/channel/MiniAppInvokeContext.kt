/*
 * Carries one API invocation's inner context, module, method, payload and mini app details for the
 * intercept pipeline, and builds ready-made error results.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeContext
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class MiniAppInvokeContext(
    override val innerContext: TUNIContext,
    override val module: String,
    override val method: String,
    @Suppress("PropertyName")
    private val _params: Any?,
    val miniAppId: String,
    val miniAppInfo: MiniAppInfo,
    val miniApp: MiniApp,
    val label: String?,
) : InvokeContext<Any>() {

    /**
     * Null raw params give null params; any other value is wrapped as a DefaultPayload inside
     * InvokeParams.
     */
    override val params: InvokeParams<Any>? = _params?.let {
        InvokeParams(DefaultPayload(it))
    }

    override val attributes = mutableMapOf<String, Any>()

    companion object {

        // Returns an already-resolved Deferred holding TUNIResultUtil's sync error for the given
        // error, with false as the result flag.
        @JvmStatic
        fun deferredError(error: TUNIPluginError) =
            Deferred.value(InvokeResult(DefaultPayload(TUNIResultUtil.syncError(error)), false))
    }
}
