/*
 * Activates several BLE devices in parallel through one IMultiModeParallelActivator, created in
 * init with a ParallelExtListener attached. start collects ScanDeviceBeans from the cached
 * discovery data of the builder's search beans and checks them and the relation id. Once
 * getTokenThen runs its block, start configures the activator, appends each device and starts
 * Wi-Fi configuration. The listener forwards success, limit and error results to activeListener.
 * resumeActive appends more devices to the same activator, stop(uuid) removes one device and
 * stop() halts the whole run.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeParallelActivator
import com.calverex.smart.sdk.api.IMultiModeParallelExtListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig

class MultiBleDeviceActivator : BaseDeviceActivator(), IDeviceActiveResumeExt, IDeviceActiveStopExt {
    /**
     * Each instance creates this once in init. start, resumeActive and both stop overloads reuse
     * it.
     */
    val multiModeActivator: IMultiModeParallelActivator
    /**
     * start fills this list and stop() clears it. Devices appended later through resumeActive are
     * never added to it.
     */
    val scanDevices = ArrayList<ScanDeviceBean>()
    val extListener: IMultiModeParallelExtListener
    /**
     * This stays null until the token block in start runs. Any result that arrives earlier is
     * dropped by the safe calls in ParallelExtListener.
     */
    var activeListener: IThingDeviceActiveListener? = null

    class ParallelExtListener(
        val parent: MultiBleDeviceActivator
    ) : IMultiModeParallelExtListener {
        override fun onStartConfig(uuid: String?) {
            parent.logStepMessage("onStartConfig : uuid = $uuid")
        }

        override fun onSuccess(deviceBean: DeviceBean?) {
            parent.logStepMessage("onSuccess: deviceBean = " + deviceBean?.name)
            parent.activeListener?.onActiveSuccess(deviceBean!!)
        }

        override fun onError(uuid: String?, code: String?, msg: String?, handler: Any?) {
            parent.logStepError("onFailure:uuid=$uuid code = $code  msg = $msg , handler = $handler")
            /**
             * Determine whether you can enter the limit
             */
            if (handler is ConfigErrorBean) {
                val errorBean = BaseDeviceActivator.createLimitBean(
                    handler, uuid, ThingDeviceActiveModeEnum.MULT_BLE
                )
                if (errorBean != null) {
                    logw("respBean = $errorBean")
                    parent.activeListener?.onActiveLimited(errorBean)
                    return
                }
            }
            // isNetError is true only when the code's text equals the WIFI_PASSWORD_ERROR code. A
            // null code becomes the text "null" through toString before the comparison.
            val isNetError = TextUtils.equals(
                code.toString(),
                ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.getErrorCode()
            )
            parent.activeListener?.onActiveError(
                BaseDeviceActivator.createErrorBean(
                    code.toString(), msg, ThingDeviceActiveModeEnum.MULT_BLE, uuid, isNetError
                )
            )
        }
    }

    init {
        multiModeActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeParallelActivator()
        extListener = ParallelExtListener(this)
        multiModeActivator.addMultiModeParallelListener(extListener)
    }

    override fun requestWifiList(
        bean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        logStepMessage("not realize ...")
    }

    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        // Each device is looked up in SearchDeviceInfoCache. The loop ends at the first device
        // without cached data, so earlier devices stay appended and the rest are skipped.
        val appendDevice = builder.discoverDeviceList
        if (appendDevice != null) {
            for (device in appendDevice) {
                val deviceData = SearchDeviceInfoCache.getDiscoverDeviceData(device)
                if (deviceData == null) {
                    return
                } else {
                    logStepMessage("resumeActive appendDevice: deivceName = ${deviceData.deviceName} " +
                            ", uuid = ${deviceData.scanDeviceBean?.uuid}")
                    multiModeActivator.appendDevice(deviceData.scanDeviceBean)
                }
            }
        }
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty list passes this check. It is caught below, once no usable scan bean has been
        // collected.
        if (builder.getMeshSearchBeans() == null) {
            builder.getListener()
                .onActiveError(
                    BaseDeviceActivator.createErrorBeanDefault(
                        this, ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "",
                        ThingDeviceActiveModeEnum.MULT_BLE, null
                    )
                )
            return
        }

        for (device in builder.getMeshSearchBeans()) {
            // Devices without cached data, or without a scan bean, are skipped and do not fail the
            // run.
            val discoverDeviceData =
                SearchDeviceInfoCache.getDiscoverDeviceData(device) ?: continue

            val scanDeviceBean = discoverDeviceData.scanDeviceBean
            if (scanDeviceBean != null) {
                scanDevices.add(scanDeviceBean)
                logStepMessage("prepare Active  beacon device: ${scanDeviceBean.uuid}")
            }
        }

        if (scanDevices.isEmpty()) {
            builder.getListener()
                .onActiveError(
                    BaseDeviceActivator.createErrorBeanDefault(
                        this, ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "",
                        ThingDeviceActiveModeEnum.MULT_BLE, null
                    )
                )
            return
        }
        // A relation id of zero or less is rejected before any token is requested.
        if (builder.getRelationId() <= 0) {
            builder.getListener()
                .onActiveError(
                    BaseDeviceActivator.createErrorBeanDefault(
                        this, ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "",
                        ThingDeviceActiveModeEnum.MULT_BLE, null
                    )
                )
            return
        }
        // The block is passed to getTokenThen, and the config built inside reads
        // builder.getToken(). activeListener is assigned only here.
        BaseDeviceActivator.getTokenThen(this, builder, ThingDeviceActiveModeEnum.MULT_BLE) {
            activeListener = builder.getListener()
            val activatorBuilder =
                MultiModeActivatorConfig.Builder().setTimeout(builder.getTimeOut() * 1000L)
                    .setToken(builder.getToken())
                    .setGid(builder.getRelationId())
                    .setExtendsData(builder.getExtensions())
                    .build()
            // The configuration is applied before any device is appended and before
            // startConfigWifi is called.
            multiModeActivator.config(activatorBuilder)
            for (uuid in scanDevices) {
                multiModeActivator.appendDevice(uuid)
                logStepMessage("appendDevice: uuid = ${uuid.uuid}")
            }
            multiModeActivator.startConfigWifi()
        }

    }

    override fun stop() {
        logStepMessage("stop")
        multiModeActivator.stopConfigWifi()
        // Clearing scanDevices means a later start on this instance begins with an empty list and
        // does not re-append old devices.
        scanDevices.clear()
        resumeNext()
    }

    override fun stop(uuid: String) {
        logStepMessage("stop --- : uuid = $uuid")
        // Only this one device leaves the parallel run. The other devices keep configuring, and
        // scanDevices is left unchanged.
        multiModeActivator.removeDevice(uuid)
    }
}
