/*
 * Activates a gateway device found by an earlier scan. start() rejects a missing scan bean or one
 * ActiveDataFactory cannot convert, copies the resulting hgwBean into the builder, and once
 * getTokenThen supplies a token, builds and starts a gateway activator whose listener forwards
 * results to builder.listener. stop() stops that activator, clears the base class caches and calls
 * resumeNext.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class GatewayActivateUseCase : BaseActiveUseCase() {
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Both rejections report INVALID_PARAMETER with an empty message and WN mode, then return
        // without asking for a token.
        if (builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.WN
                )
            )
            return
        }
        val searchDeviceInfo  = ActiveDataFactory.getSearchDeviceInfo(builder.thingActivatorScanDeviceBean)
        if (searchDeviceInfo == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.WN
                )
            )
            return
        }
        // Stored on the builder because both the activator configuration and the success result
        // read it from there.
        builder.hgwBean = searchDeviceInfo.hgwBean
        getTokenThen(builder, ThingDeviceActiveModeEnum.WN) {
            val gwActivatorBuilder = ThingGwActivatorBuilder()
                .setContext(builder.context)
                .setToken(builder.token)
                .setHgwBean(builder.hgwBean)
                .setTimeOut(builder.timeOut)
                .setListener(object : IThingSmartActivatorListener {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logStep("onError: code = $errorCode  msg = $errorMsg ")
                        // With code "1007", errorMsg is parsed as a JSON array of limit beans;
                        // each bean that cacheLimitBean accepts is tagged WN and sent to
                        // onActiveLimited. This case never reaches onActiveError, even when the
                        // array is empty or null.
                        if ("1007" == errorCode) {
                            val parseArray =
                                JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                            if (!parseArray.isNullOrEmpty()) {
                               parseArray.forEach {
                                   if (cacheLimitBean(it)) {
                                       it.mode = ThingDeviceActiveModeEnum.WN
                                       builder.listener.onActiveLimited(it)
                                   }
                                }
                            }
                            return
                        }
                        builder.listener.onActiveError(
                            createErrorBean(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.WN
                            )
                        )
                    }

                    override fun onActiveSuccess(bean: DeviceBean) {
                        logStepMessage("onSuccess: deviceBean = ${bean.name}")
                        // Success is forwarded only when cacheDevice returns true, together with
                        // the gateway id from hgwBean.
                        if (cacheDevice(bean)) {
                            builder.listener.onActiveSuccess(ActiveResultFactory.createSuccessBean(bean,builder.hgwBean.gwId))
                        }
                    }

                    override fun onStep(step: String, data: Any) {
                        // Only these two step names are forwarded, each with the devId of a
                        // DeviceBean payload; other steps are dropped, and a payload of another
                        // type makes the cast throw.
                        if ("device_bind_success" == step) {
                            builder.listener.onBind((data as DeviceBean).devId)
                        } else if ("device_find" == step) {
                            builder.listener.onFind((data as DeviceBean).devId)
                        }
                    }
                })

            // Kept so stop() can end it; while it is still null, stop() skips the call.
            activator =
                ThingActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(gwActivatorBuilder)
            activator?.start()
        }
    }

    override fun stop() {
        logStepMessage("stop")
        activator?.stop()
        clearCaches()
        resumeNext()
    }
}
