/*
 * Declares a native view placed over a mini-app page: created from data the page passes, with or
 * without a create callback, changed with new data, moved to another context, and called by method
 * with separate success and error callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult

/**
 * A native view laid over a mini app page (a "different layer" from the web content).
 */
interface IDiffLayerView {
    val view: View?

    val config: NativeViewConfig

    fun createView(nativeApiData: Map<String, Any?>?): View?

    fun createView(nativeApiData: Map<String, Any?>?, createCallback: IDiffLayerViewCreateCallback?): View?

    fun updateContext(context: Context?)

    fun change(nativeApiData: MutableMap<String, Any?>?)

    /**
     * Either callback may be null.
     */
    fun invoke(
        invokeParams: InvokeParams,
        successCallback: ITUNIChannelCallback<ThingPluginResult<*>>?,
        errorCallback: ITUNIChannelCallback<ThingPluginResult<*>>?
    )
}
