/*
 * Singleton IThingActivator for device-level actions around activation: creating active managers,
 * resetting devices on the server, cancelling lightning activation, removing sub-devices and
 * switching Zigbee sub-devices to the old model. Most methods look devices up in
 * ActivatorDeviceCache and delegate to activators from ThingActivatorDeviceCoreKit. Reset and
 * sub-device removal also drop entries from that cache. The shared requestHolder supplies the
 * network helper for the reset request.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.inter.IThingActivator
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

object DeviceActivatorImpl: IThingActivator {

    override fun newThingActiveManager(): IThingActiveManager {
        // Each call returns a new ActiveManagerImpl.
        return ActiveManagerImpl()
    }

    override fun resetDeviceList(tokens: MutableList<String>, devIdList: MutableList<String>) {
        val list = mutableListOf<String>()
        try {
            tokens.forEach {
                // Keeps characters 2 through 9 of each token, e.g. "ab12345678cd" gives
                // "12345678"; a token shorter than 10 characters throws and the catch returns, so
                // no request is sent and no device is removed for the whole batch.
                val substring = it.substring(2, 10)
                if (!TextUtils.isEmpty(substring)) {
                    list.add(substring)
                }
            }
        } catch (e: Exception) {
            return
        }
        requestHolder.infoCallbackHelper.run {
            // Sends the trimmed tokens and the device ids as JSON arrays to the reset endpoint
            // from the version manager; the cache entries are removed once the request is issued,
            // regardless of its result.
            if (list.isNotEmpty()) {
                val apiParams = ApiParams(
                    ActivatorNetworkApiVersionManager.getResetDeviceRequestPair().first,
                    ActivatorNetworkApiVersionManager.getResetDeviceRequestPair().second
                )
                apiParams.putPostData("tokens", JSON.toJSONString(list))
                apiParams.putPostData("devIds", JSON.toJSONString(devIdList))
                asyncRequest(
                    apiParams, String::class.java,
                    ActivatorRequestHolder.ResetDeviceCallback()
                )

                devIdList.forEach {
                    ActivatorDeviceCache.removeDevice(it)
                }
            }
        }
    }

    override fun canelLightningDeviceStatus(devList: MutableList<ThingActivatorScanDeviceBean>) {
        if (devList.isNotEmpty()) {
            //取消闪连激活
            val list = devList.map {
                val searchDeviceInfo = ActivatorDeviceCache.getSearchDeviceInfo(it)
                searchDeviceInfo?.lightningSearchBean
            }
            ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator().cancel(list.toList())
        }
    }

    override fun removeSubDevice(bean: ThingActivatorScanDeviceBean) {
        // If takeDevice returns null, nothing is removed; otherwise the device is removed by its
        // devId and the cache entry is dropped only in the success callback.
        ActivatorDeviceCache.takeDevice(bean)?.let {
            ThingActivatorDeviceCoreKit.newDeviceInstance(it.devId)
                .removeDevice(RemoveSubDeviceCallback(bean))
        }
    }

    /**
     * On error the cache entry is kept, because only onSuccess removes it.
     */
    private class RemoveSubDeviceCallback(private val bean: ThingActivatorScanDeviceBean) :com.calverex.smart.sdk.api.IResultCallback {
        override fun onSuccess() {
            ActivatorDeviceCache.searchDeviceInfoCache
            ActivatorDeviceCache.removeDevice(bean.uniqueId)
        }

        override fun onError(code: String, error: String) {
            // ignore
        }
    }

    override fun changeZigBeeSubToOldModel(
        scanDeviceList: List<ThingActivatorScanDeviceBean>,
        callback: IResultCallback
    ) {
        if (scanDeviceList.isEmpty()) {
            loge("scanDeviceList is null")
            return
        }
        // Devices without discover data are skipped, but one whose discover data has no scan bean
        // makes the return exit the whole method, so later devices are not processed. Each
        // processed device starts its own call with the same callback, so the callback may fire
        // once per device.
        scanDeviceList.forEach {
            val deviceInfoData = ActivatorDeviceCache.getDiscoverDeviceData(it) ?: return@forEach
            val activatorBean = MultiModeActivatorBean()
            deviceInfoData.scanDeviceBean.let { scan ->
                if (scan == null) {
                    loge("scanDevicebean is null")
                    return
                }
                activatorBean.uuid = scan.uuid
                activatorBean.address = scan.address
                activatorBean.deviceType = scan.deviceType
                activatorBean.timeout = 10000
            }
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .changeZigBeeSubToOldModel(activatorBean, callback)
        }
    }

    /**
     * Created with the object and used only by resetDeviceList.
     */
    private val requestHolder = ActivatorRequestHolder()
}
