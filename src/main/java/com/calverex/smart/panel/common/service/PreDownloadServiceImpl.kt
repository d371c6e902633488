/*
 * Warms up device panels ahead of use. For a short list of devices, it resolves each product's
 * UiInfo from memory, then the local store, then a remote request. For a mini-program panel it
 * passes the client id and device id to the mini-app preload service. The lookup services are
 * resolved lazily on first use. All work runs in a GlobalScope coroutine, one device at a time,
 * because getUiInfo suspends until its lookup finishes.
 */
package com.calverex.smart.panel.common.service

import android.util.Pair
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ThingService("com.calverex.smart.panel.common.api.PreDownloadService")
class PreDownloadServiceImpl : PreDownloadService() {

    companion object {
        private const val TAG = "PreDownloadService"
    }

    /**
     * Resolved on first access. If it is null, thingSmartDeviceInstance is null too, and getUiInfo
     * returns null for every device.
     */
    private val devicePlugin by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }
    private val thingSmartDeviceInstance by lazy {
        devicePlugin?.getThingSmartDeviceInstance()
    }
    private val miniAppPreloadService by lazy {
        // Null when no service is registered under that name or it has another type. Preloading is
        // then skipped through the safe call.
        MicroContext.getServiceManager().findServiceByInterface(AbsMiniAppPreService::class.java.name) as? AbsMiniAppPreService
    }

    /**
     * Wraps the callback-based lookup in a suspend function. Each path must resume exactly once,
     * because a second resume on a suspendCoroutine continuation throws IllegalStateException.
     */
    private suspend fun getUiInfo(bean: DeviceBean): UiInfo? = suspendCoroutine { cont ->
        val deviceListManager = thingSmartDeviceInstance
        if (deviceListManager == null) {
            cont.resume(null)
            return@suspendCoroutine
        }
        val pid = bean.productId
        val pv = bean.productVer
        // Lookup order is the in-memory entry by version, then the local entry by version, then
        // the remote request below.
        var productPanelInfoBean = deviceListManager.getDeviceProductPanelInfoBeanByVer(pid, pv)
        if (productPanelInfoBean == null) {
            productPanelInfoBean = deviceListManager.getDeviceProductPanelInfoBeanLocalByVer(pid, pv)
        }
        if (productPanelInfoBean == null) {
            deviceListManager.getProductPanelInfoBean(
                pid, pv,
                object : IThingDataCallback<ProductPanelInfoBean> {
                    override fun onSuccess(result: ProductPanelInfoBean?) {
                        // 缓存 ProductBean
                        if (result != null) {
                            // Only a non-null result updates bean.productBean. A null result still
                            // resumes, with null.
                            bean.productBean = deviceListManager.getProductBeanByVer(pid, pv)
                        }
                        cont.resume(result?.uiInfo)
                    }

                    override fun onError(
                        errorCode: String?,
                        errorMessage: String?
                    ) {
                        LogUtils.logErrorConcat4("getProductPanelInfoBean error: ", errorCode, ", ", errorMessage, TAG)
                        // An error resumes with null, so only this device is skipped and the loop
                        // keeps going.
                        cont.resume(null)
                    }
                }
            )
        } else {
            cont.resume(productPanelInfoBean.uiInfo)
        }
    }

    override fun preDownloadDevicePanels(deviceOrGroups: List<Any?>, panelType: Int) {
        // Entries that are not DeviceBean, such as groups, are dropped before the size check. For
        // example, 10 entries with 3 groups leave 7 devices, which passes.
        val devices = deviceOrGroups.filterIsInstance<DeviceBean>()
        // 每次最多预加载8个设备
        if (devices.isEmpty() || devices.size > 8) {
            L.w(TAG, "Skipped preDownloadDevicePanels: device list is empty or too many")
            return
        }
        L.i(TAG, "Start preDownloadDevicePanels for ${devices.size} devices")
        // The coroutine is not tied to any lifecycle, and the caller returns before any lookup is
        // done.
        GlobalScope.launch {
            devices.forEach { bean ->
                val uiInfo = getUiInfo(bean)
                // Skips only this device.
                if (uiInfo == null) return@forEach

                LogUtils.logDebugConcat4(
                    "Preloading panel for device ", bean.devId, " with ui type: ", uiInfo.type,
                    TAG
                )

                when (uiInfo.type) {
                    "SMART_MINIPG" -> {
                        // With a null or empty client id there is nothing to preload.
                        if (!uiInfo.bizClientId.isNullOrEmpty()) {
                            // preloadMiniApps is called once per device, with a single pair of
                            // client id and device id.
                            val miniApps = listOf(Pair(uiInfo.bizClientId, bean.devId))
                            miniAppPreloadService?.preloadMiniApps(miniApps)
                        }
                    }
                    "RN" -> {
                        // RN 面板暂不预加载
                    }
                    else -> {}
                }
            }
        }
    }
}
