/*
 * Implements the string-based ApiManager by forwarding every call and lifecycle event to
 * TUNIApiManager, with destroy mapped to unRegister on the same context. Results travel as JSON
 * strings. Whenever the channel callback or the synchronous call yields null, one shared
 * serialized internal-error result is substituted, so callers always receive a non-null string.
 */
package com.calverex.android.universal.apimanager

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class TUNIApiManagerV1 : ApiManager<String, String, String> {

    /**
     * Built once on first use: a ThingPluginResult carrying the INTERNAL_ERROR code and message,
     * serialized with fastjson. The same string is then reused by wrap, callSync and
     * createDefaultError.
     */
    private val defaultError by lazy {
        ThingPluginResult<Any>().run {
            errorCode = TUNIPluginError.INTERNAL_ERROR.code
            errorMsg = TUNIPluginError.INTERNAL_ERROR.msg
            JSON.toJSONString(this)
        }
    }

    // Falls back to the default error when the channel delivers no result
    private fun ApiCallback<String>.wrap(): ITUNIChannelCallback<*> =
        ITUNIChannelCallback<String> { invoke(it ?: defaultError) }

    override fun getConstants(
        context: TUNIContext,
        success: ApiCallback<String>,
        fail: ApiCallback<String>,
    ) {
        // Both callbacks are wrapped, so a null payload from the channel reaches success or fail
        // as the default error instead of null.
        TUNIApiManager.getPluginConstantsWithContext(context, success.wrap(), fail.wrap())
    }

    override fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        TUNIApiManager.onRequestPermissionsResult(
            context,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        TUNIApiManager.onActivityResult(
            context,
            requestCode,
            resultCode,
            data
        )
    }

    override fun onContainerDestroy(context: TUNIContext) {
        TUNIApiManager.onContainerDestroy(context)
    }

    override fun onContainerResume(context: TUNIContext) {
        TUNIApiManager.onContainerResume(context)
    }

    override fun onContainerPause(context: TUNIContext) {
        TUNIApiManager.onContainerPause(context)
    }

    override fun destroy(context: TUNIContext) {
        TUNIApiManager.unRegister(context)
    }

    override fun callAsync(
        context: TUNIContext,
        module: String,
        method: String,
        params: String?,
        success: ApiCallback<String>,
        fail: ApiCallback<String>,
    ) {
        // params may be null and are passed on as is; only the results get the null fallback
        // through the wrapped callbacks.
        TUNIApiManager.call(
            context,
            module,
            method,
            params,
            success.wrap(),
            fail.wrap(),
        )
    }

    override fun callSync(
        context: TUNIContext,
        module: String,
        method: String,
        params: String?,
    ): String {
        // Never returns null despite the interface's OUT? type, because a missing result is
        // replaced by the default error JSON.
        return TUNIApiManager.callSync(
            context,
            module,
            method,
            params
        ) ?: defaultError
    }

    override fun createDefaultError(): String = defaultError
}
