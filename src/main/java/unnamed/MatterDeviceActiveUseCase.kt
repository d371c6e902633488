/*
 * Pairs a Matter device. start checks the builder, makes sure a token exists, then builds
 * commissioning parameters and hands them to the core kit's Matter activator with this object as
 * the callback. The activator reports back through the callback methods, which forward results and
 * progress to the builder's listener. The builder field is set only once the token is ready, so
 * callbacks that come earlier find no listener. stop cancels the activator and then passes the
 * stored request on down the chain.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.api.MatterActivatorExtCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.DeviceBean

class MatterDeviceActiveUseCase : BaseActiveUseCase(), MatterActivatorCallback, MatterActivatorExtCallback {
    /**
     * Assigned inside the token callback of start; every listener call goes through it and is
     * skipped while it is null.
     */
    private var builder: ThingDeviceActiveBuilder? = null
    private val tag: String = "MatterDeviceActiveUseCase"
    /**
     * A null bean is ignored and no callback fires. Otherwise the listener gets onActiveSuccess
     * exactly once: directly when no deviceName is set or no device plugin is found, or after the
     * rename attempt whether it fails or succeeds. Only a successful rename updates bean.name.
     */
    override fun onActivatorSuccess(bean: DeviceBean?) {
        if (bean != null) {
            logStepMessage("onActivatorSuccess: deviceId = " + bean.devId + ",devName = " + bean.name)
            var parentDevId = builder?.connectResult?.gwId
            // The parent id from the connect result is copied only when the builder names no
            // gateway of its own and the bean reports itself as a Matter device.
            if (!TextUtils.isEmpty(parentDevId) && TextUtils.isEmpty(builder?.gwId) && bean.isThingMatter) {
                logi("parentDevId  = $parentDevId", tag)
                bean.parentDevId = parentDevId
            }
            if (TextUtils.isEmpty(builder?.deviceName)) {
                logw("deviceName is null , not rename device", tag)
                builder?.listener?.onActiveSuccess(bean)
            } else {
                val devicePlugin = PluginManager.service(
                    IThingDevicePlugin::class.java
                )
                if (devicePlugin != null) {
                    val thingDevice: IThingDevice = devicePlugin.newDeviceInstance(bean.devId)
                    val deviceName = builder?.deviceName
                    thingDevice.renameDevice(
                        deviceName,
                        object : IResultCallback {
                            override fun onError(code: String?, error: String?) {
                                loge("rename error ,code = $code,error = $error", tag)
                                builder?.listener?.onActiveSuccess(bean)
                            }

                            override fun onSuccess() {
                                logi("rename success ,devicename = $deviceName")
                                bean.name = deviceName
                                builder?.listener?.onActiveSuccess(bean)
                            }
                        })
                } else {
                    builder?.listener?.onActiveSuccess(bean)
                }
            }
        }
    }

    /**
     * Wraps the activator's error in a MATTER error bean that cannot be retried and passes it to
     * the listener.
     */
    override fun onError(errorCode: String?, errorMsg: String?) {
        logStep("onActiveError: code = " + errorCode + "  msg = " + errorMsg + " ")
        builder?.listener?.onActiveError(
            createErrorBeanDefault(
                errorCode,
                errorMsg,
                ThingDeviceActiveModeEnum.MATTER
            )
        )
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        logd("start ---- : $builder", tag)
        // Any one of these fails with INVALID_PARAMETER before a token is requested: relationId of
        // zero or below, no Matter activator, timeOut of exactly 0, or no Matter payload.
        if (builder.relationId <= 0L
            || ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null
            || builder.timeOut == 0L || builder.matterPayload == null
        ) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }
        // Commissioning starts only after getTokenThen has put a token on the builder, which the
        // parameters below then read.
        getTokenThen(this, builder, ThingDeviceActiveModeEnum.MATTER, {
            this@MatterDeviceActiveUseCase.builder = builder
            // timeOut is scaled by 1000 before it goes into the parameters, so 60 becomes 60000.
            val params = CommissioningParameters.Builder()
                .spaceId(builder.relationId)
                .connectDeviceResult(builder.connectResult)
                .setupPayload(builder.matterPayload)
                .token(builder.token)
                .timeOut(builder.timeOut * 1000)
                .ssid(builder.ssid)
                .password(builder.password)
                .gwId(builder.gwId)
                .build()
            val activator = ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
            activator?.commissionDevice(params, this@MatterDeviceActiveUseCase)
        })
    }

    /**
     * Cancels any running commissioning, then resumes the chain with the stored request; interrupt
     * runs this before goNextStop.
     */
    override fun stop() {
        logStepMessage("stop")
        val activator = ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
        activator?.cancelActivator()
        resumeNext()
    }

    override fun onCommissioningStatusUpdate(state: Int) {
        // Activator states 2, 3 and 4 map to their own stages; any other value, such as 0 or 5, is
        // reported as the NOC signing stage.
        val thingActiveEnum = when (state) {
            2 -> ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
            3 -> ActiveStateEnum.COMMISSION_STATE_COMMISSION
            4 -> ActiveStateEnum.COMMISSION_STATE_ACTIVATING
            else -> ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
        }
        logi("onCommissioningStatusUpdate : $thingActiveEnum", tag)
        // Progress goes out only to listeners that implement the Matter extension interface; other
        // listeners get nothing.
        if (builder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            (builder?.listener as IThingMatterThirdPartDeviceActiveExt?)?.onDeviceStateUpdate(
                thingActiveEnum
            )
        }
    }

    override fun onDeviceAttestationFailed(
        deviceControllerPtr: Long,
        devicePtr: Long,
        errorCode: Int
    ) {
        // The same rule applies here: without the extension interface, the failure is neither
        // logged nor forwarded.
        if (builder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            logStepMessage("onDeviceAttestationFailed: deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")
            (builder?.listener as IThingMatterThirdPartDeviceActiveExt?)?.onDeviceAttestationFailed(
                deviceControllerPtr,
                devicePtr,
                errorCode
            )
        }
    }
}
