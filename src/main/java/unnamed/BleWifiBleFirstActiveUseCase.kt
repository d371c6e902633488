/*
 * Pairs a Bluetooth and Wi-Fi device over BLE first. After checking the builder and finding cached
 * discovery data, it obtains a token via getTokenThen and calls startBleActivator on the
 * multi-mode activator. Results are reported under the MULT_BLE mode, with limits taken from a
 * ConfigErrorBean when possible. uniqueId is copied from the builder's scan bean once the checks
 * pass; it tags logs and errors and is what stop hands to stopActivator.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class BleWifiBleFirstActiveUseCase :
    BaseActiveUseCase() {
    var uniqueId: String? = null

    companion object {}

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A missing scan bean is rejected before the cache lookup, which receives that bean.
        if (builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    msg = "",
                    model = ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }
        val deviceActiveData =
            DiscoverDeviceCache.getDiscoverDeviceData(
                builder.thingActivatorScanDeviceBean
            )
        // Missing cached data and a relationId of 0 or less both give INVALID_PARAMETER.
        if (deviceActiveData == null || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    msg = "",
                    model = ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }
        // uniqueId is set only after every check passes, so an early stop passes whatever value it
        // held before, which is null on a fresh instance.
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        builder.scanDeviceBean = deviceActiveData.scanDeviceBean
        getTokenThen(this, builder, ThingDeviceActiveModeEnum.MULT_BLE) {
            val activatorBean =
                MultiModeActivatorBean().apply {
                    val scanDeviceBean = builder.scanDeviceBean
                    deviceType = scanDeviceBean.deviceType
                    // Unlike the error reports, the activator bean gets the cached scan bean's
                    // uuid, not uniqueId.
                    uuid = scanDeviceBean.uuid
                    address = scanDeviceBean.address
                    token = builder.token
                    productId = scanDeviceBean.productId
                    flag = scanDeviceBean.flag

                    homeId = builder.relationId
                    // 这里时间需要乘以一个1000 单位是s
                    timeout = builder.timeOut * 1000L
                }
            ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
                .startBleActivator(
                    activatorBean,
                    object : IMultiModeActivatorListener {
                        override fun onFailure(
                            code: Int,
                            msg: String?,
                            handle: Any?
                        ) {
                            logStep("onFailure:uuid=$uniqueId code = $code  msg = $msg")
                            // A limit bean built from a ConfigErrorBean is reported instead of the
                            // error and returns from onFailure.
                            if (handle is ConfigErrorBean) {
                                createLimitBean(handle, uniqueId, ThingDeviceActiveModeEnum.MULT_BLE)
                                    ?.let {
                                        builder.listener.onActiveLimited(it)
                                        return
                                    }
                            }
                            // The Int code is compared as text with WIFI_PASSWORD_ERROR's
                            // errorCode to set isWiFiPswError.
                            val isPswError =
                                TextUtils.equals(
                                    code.toString(),
                                    ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                                )
                            builder.listener.onActiveError(
                                createErrorBean(
                                    model = ThingDeviceActiveModeEnum.MULT_BLE,
                                    uuid = uniqueId,
                                    isWiFiPswError = isPswError,
                                    code = code.toString(),
                                    msg = msg
                                )
                            )
                        }

                        override fun onSuccess(bean: DeviceBean?) {
                            logStepMessage("onSuccess: deviceBean = ${bean?.name}")
                            // A null bean throws NullPointerException at bean!!, so the listener
                            // only ever receives a non-null DeviceBean.
                            builder.listener.onActiveSuccess(bean!!)
                        }
                    }
                )
        }
    }

    override fun stop() {
        logStepMessage("stop")
        // stopActivator receives uniqueId, and resumeNext runs afterwards regardless.
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .stopActivator(uniqueId)
        resumeNext()
    }
}
