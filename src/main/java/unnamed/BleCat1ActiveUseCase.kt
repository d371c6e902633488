/*
 * Pairs a BLE_CAT1 device in three steps: it checks the builder, looks up the cached discovery
 * data for the scanned device, and after getTokenThen starts the multi-mode activator's
 * startActivator with fixed timeouts. Failures reach the listener as a limit bean when one can be
 * built from a ConfigErrorBean, else as an error bean flagged for a Wi-Fi password error. Success
 * passes the DeviceBean on. The uuid field, finally taken from the cached scan bean, is what error
 * reports and stop use.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class BleCat1ActiveUseCase :
    BaseActiveUseCase() {
    var uuid: String? = null

    companion object {}

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Kotlin binds && tighter than ||, so the check fails when builder.uuid is empty and no
        // scan bean is given, or whenever relationId is 0 or less. For example, an empty uuid with
        // a scan bean and relationId 5 passes. The also block stores builder.uuid in the field
        // before the test, even when the call is rejected.
        if (TextUtils.isEmpty(
                builder.uuid.also { uuid = it }
            ) && builder.thingActivatorScanDeviceBean == null
            || builder.relationId <= 0
        ) {
            builder.listener.onActiveError(
                createErrorBean(
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    msg = "",
                    model = ThingDeviceActiveModeEnum.BLE_CAT1
                )
            )
            return
        }
        // If the scan bean has no cached discovery data, start reports INVALID_PARAMETER and ends
        // here.
        val deviceActiveData =
            DiscoverDeviceCache.getDiscoverDeviceData(
                builder.thingActivatorScanDeviceBean
            ) ?: run {
                builder.listener.onActiveError(
                    createErrorBean(
                        code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        msg = "",
                        model = ThingDeviceActiveModeEnum.BLE_CAT1
                    )
                )
                return
            }

        builder.scanDeviceBean = deviceActiveData.scanDeviceBean
        // The cached scan bean's uuid replaces builder.uuid, so errors, limits and stop use the
        // discovered device's id.
        uuid = deviceActiveData.scanDeviceBean?.uuid
        getTokenThen(this, builder, ThingDeviceActiveModeEnum.BLE_CAT1) {
            val activatorBean =
                MultiModeActivatorBean().apply {
                    val scanDeviceBean = builder.scanDeviceBean
                    deviceType = scanDeviceBean.deviceType
                    // The qualified this is needed because a plain uuid inside apply would name
                    // the activator bean's own property.
                    uuid = this@BleCat1ActiveUseCase.uuid
                    address = scanDeviceBean.address
                    mac = scanDeviceBean.mac
                    token = builder.token
                    productId = scanDeviceBean.productId
                    flag = scanDeviceBean.flag
                    homeId = builder.relationId
                    // Both timeouts are fixed at 120 * 1000 = 120000 ms; builder.timeOut is not
                    // read.
                    phase1Timeout = 120 * 1000L

                    //默认120s
                    timeout = 120 * 1000L
                }
            ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
                .startActivator(
                    activatorBean,
                    object : IMultiModeActivatorListener {
                        override fun onFailure(code: Int, msg: String?, handle: Any?) {
                            logStep("onActiveError:code = $code  msg = $msg ")
                            // A ConfigErrorBean that createLimitBean turns into a non-null bean is
                            // reported as limited and ends the callback. Otherwise the failure
                            // falls through to the ordinary error.
                            if (handle is ConfigErrorBean) {
                                createLimitBean(handle, uuid, ThingDeviceActiveModeEnum.BLE_CAT1)
                                    ?.let {
                                        builder.listener.onActiveLimited(it)
                                        return
                                    }
                            }
                            val isPswError =
                                TextUtils.equals(
                                    code.toString(),
                                    ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                                )
                            builder.listener.onActiveError(
                                createErrorBean(
                                    model = ThingDeviceActiveModeEnum.BLE_CAT1,
                                    uuid = uuid,
                                    isWiFiPswError = isPswError,
                                    code = code.toString(),
                                    msg = msg
                                )
                            )
                        }

                        override fun onSuccess(bean: DeviceBean?) {
                            // A null bean is only logged, so the listener gets neither success nor
                            // error.
                            if (bean != null) {
                                logStepMessage("onSuccess: deviceBean = ${bean.name}")
                                builder.listener.onActiveSuccess(bean)
                            } else {
                                loge("deviceBean is null !!!")
                            }
                        }
                    }
                )
        }
    }

    override fun stop() {
        logStepMessage("stop")
        // BLE config is stopped only when a uuid was recorded; resumeNext runs either way.
        if (!TextUtils.isEmpty(uuid)) {
            ThingActivatorDeviceCoreKit.bleManager.stopBleConfig(uuid)
        }
        resumeNext()
    }
}
