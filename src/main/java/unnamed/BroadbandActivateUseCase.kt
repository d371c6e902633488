/*
 * Activates a device through a broadband gateway. start checks the token and gateway bean, then
 * copies them with the timeout and context into a broadband builder and runs the lazily created
 * activator. The listener reports errors to the caller's listener in ROUTER_BROADBAND mode, and
 * reports success only after the device is cached.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 通过宽带网关（HGW）激活设备。
 */
class BroadbandActivateUseCase : BaseActivateUseCase() {

    /**
     * Created on first use by start or stop and reused by both, so stop reaches the same activator
     * that start ran.
     */
    private val activator by lazy { ThingBroadbandActivatorKit.newInstance() }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty token, or a missing gateway bean, ends here with INVALID_PARAMETER and
        // no activation.
        if (builder.token.isNullOrEmpty() || builder.hgwBean == null) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                )
            )
            return
        }
        val subDevParams = ThingBroadbandActivatorBuilder().apply {
            setToken(builder.token)
            setHgwBean(builder.hgwBean)
            setTimeOut(builder.timeOut)
            setContext(builder.context)
            setListener(BroadbandListener(builder))
        }
        activator.startActivator(subDevParams)
    }

    override fun stop() {
        logStepMessage("stop")
        activator.stopActivator()
    }

    private inner class BroadbandListener(private val builder: ThingDeviceActiveBuilder) :
        IThingSmartActivatorListener {
        override fun onError(errorCode: String?, errorMsg: String?) {
            logStep("onError --- errorcode = $errorCode ,errorMsg = $errorMsg")
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    errorCode = errorCode,
                    errorMsg = errorMsg,
                    mode = ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                )
            )
        }

        override fun onActiveSuccess(deviceBean: DeviceBean?) {
            logStepMessage("onSuccess: deviceBean = ${deviceBean?.name}")
            // A null device reports nothing. Success is forwarded only when cacheDevice returns
            // true, so a failed cache also leaves the caller without a result.
            deviceBean?.let {
                if (cacheDevice(it)) {
                    builder.listener.onActiveSuccess(it)
                }
            }
        }

        override fun onStep(step: String?, data: Any?) {

        }

    }


}
