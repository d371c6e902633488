/*
 * Base for native views embedded in a mini-app page. It wraps the TUNIContext's context in a
 * MutableContextWrapper so updateContext can swap it later. It also supplies empty lifecycle
 * hooks, a createView wrapper that notifies a callback, null-view guards in change and invoke, and
 * a config built from the page and view ids; subclasses provide nativeType and the view.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

abstract class BaseDiffLayerView(private val ctx: TUNIContext) : IDiffLayerView, IDiffLayerPageLifecycle  {

    var appContext: Context?
    val wrapperContext: MutableContextWrapper
    var pageId: String? = null
    var viewId: String? = null

    init {
        appContext = ctx.context?.applicationContext
        // Falls back to the application context when the TUNIContext has none; if both are null,
        // the wrapper has a null base until updateContext sets one.
        wrapperContext = MutableContextWrapper(if (ctx.context == null) appContext else ctx.context)
    }

    override fun createView(
        nativeApiData: Map<String, Any?>?,
        createCallback: IDiffLayerViewCreateCallback?
    ): View? {
        val createView = createView(nativeApiData)
        // The callback is invoked whatever the one-argument createView returns, including null.
        createCallback?.createViewSuccess()
        return createView
    }

    override fun updateContext(context: Context?) {
        wrapperContext.baseContext = context
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun change(nativeApiData: MutableMap<String, Any?>?) {
        if (view == null) GZLLog.logError("DiffLayerView", "Your native view is null, skip changeProps()", null)
    }

    override fun invoke(
        invokeParams: InvokeParams,
        successCallback: ITUNIChannelCallback<ThingPluginResult<*>>?,
        errorCallback: ITUNIChannelCallback<ThingPluginResult<*>>?
    ) {
        // This only reports the error and does not return, so an overriding subclass continues
        // after calling super.
        if (this.view == null) {
            TUNIResultUtil.error(
                errorCallback,
                TUNIPluginError.INTERNAL_ERROR, "Missing necessary view, an error may have occurred during call createView()"
            )
        }
    }

    /**
     * A new NativeViewConfig is built on each read, so it reflects the current pageId and viewId.
     */
    override val config: NativeViewConfig
        get() {
            val config = NativeViewConfig()
            config.pageId = pageId
            config.nativeViewId = viewId
            return config
        }

    abstract val nativeType: Int

    @Suppress("UNCHECKED_CAST")
    fun getParamsFormNativeApiData(nativeApiData: Map<String, Any?>?): Map<String, Any?> {
        var params = emptyMap<String, Any?>()
        try {
            if (nativeApiData?.get("data") is Map<*, *>) params =
                nativeApiData["data"] as Map<String, Any?>? ?: emptyMap()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }
}
