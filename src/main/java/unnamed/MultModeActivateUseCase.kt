/*
 * Activates a multi-mode device. start validates the scan bean and relation id, remembers the
 * unique id, fills a MultiModeActivatorBean from the scan data, and runs a multi-mode activator
 * from the core kit. The inner listener passes success on, turns bind-limit errors into a limited
 * result, and turns everything else into an error, all tagged ZIGBEE_SUB. stop uses the stored
 * unique id, so it only reaches an activation that start began.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

/**
 * 多模设备激活。
 */
class MultModeActivateUseCase : BaseActivateUseCase() {

    /**
     * Set by start and read by stop and by the error report; it stays null until start passes
     * validation.
     */
    private var uniqueId: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        logi("start: $builder", TAG)
        if (builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                )
            )
            return
        }
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // When the discovery cache has data for this scan bean, its scanDeviceBean replaces the
        // builder's, and the fields below come from it.
        DiscoverDeviceCache.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)?.let {
            builder.scanDeviceBean = it.scanDeviceBean
        }
        val multiModeActivatorBean = MultiModeActivatorBean().apply {
            deviceType = builder.scanDeviceBean.deviceType
            uuid = builder.scanDeviceBean.uuid
            address = builder.scanDeviceBean.address
            mac = builder.scanDeviceBean.mac
            homeId = builder.relationId
            devId = builder.gwId
            // The first phase is fixed at 60 seconds, while the overall timeout converts
            // builder.timeOut from seconds; for example, 90 becomes 90000 ms.
            phase1Timeout = 60000L
            timeout = builder.timeOut * 1000L
        }
        val multModeActivator =
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
        multModeActivator.startActivator(
            multiModeActivatorBean,
            MultiModeListener(builder)
        )
    }

    override fun stop() {
        logStepMessage("stop")
        // A fresh activator is fetched from the core kit. Stopping relies on the unique id rather
        // than on the instance start used, and resumeNext is called afterwards.
        val multModeActivator =
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
        multModeActivator.stopActivator(uniqueId)
        resumeNext()
    }

    private inner class MultiModeListener(private val builder: ThingDeviceActiveBuilder) :
        IMultiModeActivatorListener {
        override fun onSuccess(bean: DeviceBean?) {
            logStepMessage("onSuccess: deviceBean : ${bean?.name}")
            builder.listener.onActiveSuccess(bean!!)
        }

        override fun onFailure(code: Int, msg: String?, handle: Any?) {
            logStep("onError: errorCode = $code  errorMsg = $msg ")
            val errorBean = (handle as? ConfigErrorBean)
            // Only these two codes in a ConfigErrorBean count as limited. The payload carries the
            // existing device's id, name and icon for the caller.
            if (errorBean != null && (TextUtils.equals(errorBean.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(
                    errorBean.errorCode,
                    "GUEST_NOT_SUPPORT_STRONG_BIND"
                ))
            ) {
                val payload = ThingDeviceActiveLimitBean().apply {
                    errorCode = errorBean.errorCode
                    errorMsg = errorBean.errorMsg
                    iconUrl = errorBean.iconUrl
                    id = errorBean.devId
                    name = errorBean.name
                    uuid = builder.uuid
                    mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                }
                builder.listener.onActiveLimited(payload)
            } else {
                builder.listener.onActiveError(
                    createErrorBean(
                        errorCode = code.toString(),
                        errorMsg = msg,
                        mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                        uuid = uniqueId,
                        wifiError = TextUtils.equals(
                            code.toString(),
                            ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                        )
                    )
                )
            }

        }

    }

    companion object {
        private const val TAG = "MultModeActivateUseCase"
    }

}
