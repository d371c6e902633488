/*
 * Starts 4G gateway activation through the core kit's generic activator and passes its callbacks
 * on to the caller's listener. start() rejects a missing token and logs the APN settings with the
 * password masked. It then copies the token, timeout, context, security config and APN fields into
 * an ActivatorBuilder in THING_4G_GATEWAY mode, and creates and starts the activator at once.
 * GatewayActiveListener passes success and limit results through the use case's cacheDevice and
 * cacheLimitBean, and maps two named steps onto onBind and onFind. stop() halts the activator
 * before calling the base class's clearCaches() and resumeNext().
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class Thing4GGatewayActiveUsecase : DeviceActiveUsecase() {

    /**
     * Assigned synchronously in start() so that stop() can reach it; it stays null if start()
     * returned early.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        //Parameter validity detection
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(),
                    "",
                    ThingDeviceActiveModeEnum.THING_4G_GW
                )
            )
            return
        }

        val listener = GatewayActiveListener(this, builder)

        val apnInfoActiveBean = builder.apnInfoActiveBean
        // Only the password is masked in this log; the other APN fields are written out as they
        // are.
        if (apnInfoActiveBean != null) {
            logi(
                "Thing4GGateway apnInfoActiveBean:apnCompany:${apnInfoActiveBean.apnCompany},apnName:${apnInfoActiveBean.apnName},apnUsername:${apnInfoActiveBean.apnUsername},apnPwd:***"
            )
        }

        // Each APN setter reads through a safe call, so without an apnInfoActiveBean the operator,
        // APN name, username and password are all passed as null.
        val activatorBuilder = ActivatorBuilder()
            .setContext(builder.context)
            .setOper(builder.apnInfoActiveBean?.apnCompany)
            .setApn(builder.apnInfoActiveBean?.apnName)
            .setUsername(builder.apnInfoActiveBean?.apnUsername)
            .setPassword(builder.apnInfoActiveBean?.apnPwd)
            .setActivatorModel(ActivatorModelEnum.THING_4G_GATEWAY)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setSecurityConfig(builder.securityConfig)
            .setListener(listener)
        val manager = ThingActivatorDeviceCoreKit.getActivatorInstance()
        // The new activator is stored before start() so that a later stop() can stop it.
        activator = manager.newActivator(activatorBuilder)
        activator?.start()
    }

    override fun stop() {
        logStepMessage("Thing4GGateway stop")
        activator?.stop()
        clearCaches()
        resumeNext()
    }

    class GatewayActiveListener(private val usecase: Thing4GGatewayActiveUsecase,
                     private val builder: ThingDeviceActiveBuilder) :
        IThingSmartActivatorListener {
        /**
         * Pause state is only logged; nothing is forwarded to the caller.
         */
        override fun onActivatorStatePauseCallback(data: PauseStateData?) {
            val msg = "onActivatorStatePauseCallback, state: ${data}"
            usecase.logStepMessage(msg)
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            val msg = "Thing4GGateway onSuccess: deviceBean = ${deviceBean.name}"
            usecase.logStepMessage(msg)
            // When cacheDevice returns false, the success is logged but not reported.
            if (usecase.cacheDevice(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            val msg = "Thing4GGateway onError : errorcode = $errorCode,errorMsg = $errorMsg"
            usecase.logStep(msg)

            // Only the string 1007 takes the limit path; every other code, null included, becomes
            // an onActiveError built from the raw code and message.
            when (errorCode) {
                "1007" -> {
                    //设备激活次数接口错误
                    val activeLimitBeans = JSON.parseArray(
                        errorMsg,
                        ThingDeviceActiveLimitBean::class.java
                    )
                    if (!activeLimitBeans.isNullOrEmpty()) {
                        for (bean in activeLimitBeans) {
                            // Each accepted bean is tagged THING_4G_GW before forwarding, so three
                            // beans with two accepted give two onActiveLimited calls.
                            if (usecase.cacheLimitBean(bean)) {
                                bean.mode = ThingDeviceActiveModeEnum.THING_4G_GW
                                builder.listener.onActiveLimited(bean)
                            }
                        }
                    }
                }
                else -> {
                    builder.listener.onActiveError(
                        usecase.createErrorBeanDefault(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.THING_4G_GW
                        )
                    )
                }
            }
        }

        override fun onStep(step: String, data: Any) {
            val msg = "Thing4GGateway onStep, step: $step，$data"
            usecase.logStepMessage(msg)
            // For the two listed steps, data is cast to String before forwarding; any other step
            // is only logged.
            when (step) {
                "AP_CFG_4G_START_DIAL_UP" -> {
                    //绑定成功
                    builder.listener.onBind(data as String)
                }

                "device_find" -> {
                    //设备找到
                    builder.listener.onFind(data as String)
                }
            }
        }
    }
}
