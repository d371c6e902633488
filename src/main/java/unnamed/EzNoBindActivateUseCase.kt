/*
 * Runs EZ-mode Wi-Fi activation through the activator kit and passes the outcome to the builder's
 * listener. start checks ssid and token, then builds an EZ activator and starts it. The
 * activator's callbacks report errors, limit notices or the activated device. stop halts that
 * activator, clears the caches and calls resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * EZ mode activation without binding the device.
 */
class EzNoBindActivateUseCase : BaseActivateUseCase() {

    /**
     * Set by start and cleared by stop. It is null when no EZ run is in progress, so the ?. call
     * in stop does nothing then.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty or null ssid or token ends the run at once with INVALID_PARAMETER and an empty
        // message, and no activator is created.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.EZ_NO_BIND
                )
            )
            return
        }
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newEZWifiConfigDevActivator(
            ActivatorBuilder()
                .setSsid(builder.ssid)
                .setContext(builder.context)
                .setPassword(builder.password)
                .setTimeOut(builder.timeOut.toLong())
                .setToken(builder.token)
                .setListener(object : IThingSmartActivatorListener {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logStep("onError: code = " + errorCode + "  msg = " + errorMsg + " ")
                        // Code "1007" is handled as a limit notice instead of an error. Its
                        // message is parsed as a JSON array of ThingDeviceActiveLimitBean, and
                        // each bean that cacheLimitBean accepts is tagged EZ_NO_BIND and passed to
                        // onActiveLimited. onActiveError is not called for this code, even when
                        // the parsed array is null or empty.
                        val isLimitError = ("1007" == errorCode)

                        if (isLimitError) {
                            val limitBeanList = JSON.parseArray(
                                errorMsg,
                                ThingDeviceActiveLimitBean::class.java
                            )
                            if (limitBeanList != null && !limitBeanList.isEmpty()) {
                                for (limitBean in limitBeanList) {
                                    if (cacheLimitBean(limitBean)) {
                                        limitBean.mode = ThingDeviceActiveModeEnum.EZ_NO_BIND
                                        builder.listener.onActiveLimited(limitBean)
                                    }
                                }
                            }
                            return
                        }
                        builder.listener.onActiveError(
                            createError(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.EZ_NO_BIND
                            )
                        )
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logStepMessage("onSuccess: deviceBean = " + deviceBean.name)
                        // The device reaches onActiveSuccess only when cacheDevice returns true;
                        // otherwise the success produces no listener call.
                        if (cacheDevice(deviceBean)) {
                            builder.listener.onActiveSuccess(deviceBean)
                        }
                    }

                    // Step events from the EZ activator are ignored.
                    override fun onStep(step: String, data: Any) {
                    }
                })
        )
        activator?.start()
    }

    override fun stop() {
        logStepMessage("stop")
        activator?.stop()
        activator = null
        clearCaches()
        resumeNext()
    }
}
