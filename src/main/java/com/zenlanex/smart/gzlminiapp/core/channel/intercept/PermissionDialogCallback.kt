/*
 * Turns the user's answer in a permission dialog into the pending invoke result, records the
 * choice and closes the dialog. Agreeing either continues the interceptor chain or returns an
 * immediate success, and refusing returns a permission-denied error. Only after the result has
 * gone to the callback is the scope state saved for this mini app and the dialog dismissed.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.channel.DefaultPayload
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PermissionDialogCallback(
    val interceptor: PermissionInterceptor,
    val scopeName: String,
    val chain: InvokeChain<MiniAppInvokeContext, Any>,
    val context: MiniAppInvokeContext,
    val callback: Deferred.ValueCallback<InvokeResult<Any>>,
    val dialog: GZLPermissionDialog,
) : IGZLResultCallback<Any?> {
    override fun callback(result: Any?) {
        var state = 0
        // A null result falls into the refusal branch, and a non-Boolean value throws
        // ClassCastException here.
        val isAgree = result as Boolean?
        if (isAgree == true) {
            if (PermissionInterceptor.containsScope(scopeName)) {
                chain.proceed(context).evaluate(callback)
            } else {
                val payload = DefaultPayload(TUNIResultUtil.syncSuccess<Any?>(null))
                callback.onValueEvaluated(InvokeResult(payload, true))
            }
        } else {
            val payload = DefaultPayload(TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER))
            callback.onValueEvaluated(InvokeResult(payload, false))
            state = -1
        }
        // The saved state is 0 after agreement and -1 after refusal.
        interceptor.stateManager.saveScopeState(state, scopeName, context.miniAppId)
        dialog.dismiss()
    }
}
