/*
 * Provides extension helpers for the diff-layer manager: a screen-size ratio, defaulted lookups of
 * mini-app identifiers in a TUNIContext's extra bundle, and posting a view's native event onto the
 * UI thread through the event bus.
 */
package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData

fun Context?.calcSizeRatio(): Double {
    // For width 1080 px and density 3, this gives 3240 / 1081.5 ≈ 2.996, just under the density. A
    // null context yields 3.5.
    return if (this != null) {
        val displayMetrics = this.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenDensity = displayMetrics.density

        (screenWidth * screenDensity) / (0.5 * screenDensity + screenWidth)
    } else 3.5
}

fun TUNIContext.getMiniAppId(): String = extraBundle.getString("miniAppId", "")

/**
 * A missing version falls back to "1.0.0", while the other identifiers fall back to an empty
 * string.
 */
fun TUNIContext.getMiniAppVersion(): String = extraBundle.getString("miniAppVersion", "1.0.0")

fun TUNIContext.getExtraId(): String = extraBundle.getString("extraId", "")

fun BaseDiffLayerView.onEvent(ctx: TUNIContext?, apiName: String, params: Map<String, Any>? = null) {
    // The null check and send run later on the UI thread, so a null context is only logged there
    // and never reported to the caller.
    ThreadEnv.ui().execute {
        if (ctx == null) {
            GZLLog.logError("DiffLayerManager", "Try onEvent(apiName: $apiName) fail, because ctx is null", null)
        } else {
            TUNIEventBus.sendEvent(ctx, "TUNIDiffLayerManager.onNativeEvent", NativeUploadData().apply {
                eventName = apiName
                id = viewId.orEmpty()
                // The qualified receiver is needed because NativeUploadData's own pageId shadows
                // the view's inside apply; null ids become empty strings, and null params become
                // an empty map.
                pageId = this@onEvent.pageId.orEmpty()
                data = params ?: emptyMap()
            }
            )
        }
    }
}
