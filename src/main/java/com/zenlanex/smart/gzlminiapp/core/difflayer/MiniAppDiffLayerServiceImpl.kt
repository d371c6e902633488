/*
 * Carries diff-layer requests from a mini app to its page manager and event handler. The service
 * is registered under the abstract service's name by the ThingService annotation. preloadLayer
 * runs on the caller's thread and only switches native hit handling on or off for one page.
 * invokeLayer hands its work to the main thread, where DiffLayerBasicEventHandler does the real
 * dispatch. Requests without a mini app id, or with an empty page id for preload, are dropped
 * without calling either callback.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService")
class MiniAppDiffLayerServiceImpl : AbsMiniAppDiffLayerService(), Loggable by Tag("MiniAppDiffLayerService") {
  /**
   * The main-thread Handler is created on first use, the first time invokeLayer posts.
   */
  private val mainHandler: kotlin.Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

  override fun preloadLayer(bundle: Bundle) {
    val disableNativeHit = bundle.getBoolean("disabled", false)
    val pageId = bundle.getString("pageId")
    val miniAppId = bundle.getString("miniAppId", null)
    val extraId = bundle.getString("extraId", null)

    if (isEnabled(LogType.D)) {
      logD("disableNativeHit => $disableNativeHit pageId => $pageId")
    }

    if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(pageId)) return

    val pageManager = DiffLayerBasicEventHandler.instance.getPageManager(miniAppId, extraId)
    // The page manager is used only when its mini app id matches the requested one.
    if (pageManager != null && miniAppId == pageManager.miniApp.miniAppId) {
      // The !! cannot fail here, because an empty or null pageId already returned above.
      val dispatcher = pageManager.getTouchDispatcher(pageId!!)
      dispatcher?.let {
        // When no touch dispatcher exists for the page, the flag is simply not applied.
        it.disabled = disableNativeHit
      }
    }
  }

  override fun invokeLayer(
    params: InvokeParams,
    bundle: Bundle,
    callback: ITUNIChannelCallback<ThingPluginResult<*>>?,
    errorCallback: ITUNIChannelCallback<ThingPluginResult<*>>?,
  ) {
    if (isEnabled(LogType.D)){
      logD("invoke: ${JSON.toJSONString(params)}")
    }

    val miniAppId = bundle.getString("miniAppId", null)
    val extraId = bundle.getString("extraId", null)

    if (miniAppId.isNullOrEmpty()) return

    // The dispatch is posted rather than run directly, so the handler always works on the main
    // thread whatever thread invokeLayer is called from. The call then returns at once.
    mainHandler.value.post(Runnable {
      try {
        DiffLayerBasicEventHandler.instance.invoke(miniAppId, extraId, params, callback, errorCallback)
      } catch (e: Exception) {
        // Exceptions thrown during dispatch are only logged. Neither callback is called for them
        // here.
        logE(e, "invoke failed")
      }
    })
  }

}
