/*
 * Activates a Matter device found earlier by discovery: it checks its inputs, gets a token through
 * getTokenThen, connects using the cached setup payload under a fixed 30-second connect timeout,
 * then commissions the device with whatever time is left of the caller's total timeout.
 * Connect-phase events arrive on an anonymous IThingConnectDeviceCallback. Commissioning results
 * arrive on this class itself, which is passed to commissionDevice as the MatterActivatorCallback.
 * Both paths report through builder.listener and share two fields: uniqueId, set as soon as start
 * runs, and builder, set only once the token has been obtained.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.getMatterDiscoverUniqueIdMap
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

class MatterDiscoverDeviceUseCase : ActiveUseCase(), MatterActivatorCallback {
    /**
     * Connect-phase timeout in milliseconds. It is also the floor the total timeout must exceed,
     * and it is subtracted from that total to give the commissioning timeout.
     */
    private val timeoutMillis: Long = 30000L
    private val tag = "MatterDiscoverDeviceUseCase"
    /**
     * Assigned only inside the getTokenThen block. onError and onActivatorSuccess read it, so they
     * depend on start having reached that block; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var builder: ThingDeviceActiveBuilder
    private lateinit var uniqueId  : String

    override fun start(builder: ThingDeviceActiveBuilder) {
        val bean  = builder.thingActivatorScanDeviceBean
        val thingMatterDiscovery = DeviceCache.matterDiscoveryCache[bean.uniqueId]
        // Assigned before validation so that even the INVALID_PARAMETER error bean carries the
        // device's uniqueId.
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // Fails fast with INVALID_PARAMETER when relationId is not positive, no Matter activator
        // instance exists, timeOut leaves no time for commissioning after the connect phase, or
        // nothing was cached for this uniqueId during discovery.
        if (
            builder.relationId <= 0 ||
            ThingActivatorDeviceCoreKit.matterActivatorInstance == null ||
            builder.timeOut * 1000 <= timeoutMillis ||
            thingMatterDiscovery == null
        ) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    this,
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                    uniqueId
                )
            )
            return
        }
        // The cached payload is copied onto the builder so that the connect step and the
        // commissioning step use the same setup payload.
        builder.matterPayload = thingMatterDiscovery.payload
        // Connecting starts only after a token is obtained, because the commissioning parameters
        // below take activeBuilder.token.
        getTokenThen(
            this,
            builder,
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY
        ) {
            this.builder = builder
            logStepMessage(" ---- connect ----")
            val connectDeviceBuilder = ConnectDeviceBuilder()
            // relationId is passed as the spaceId; the check above has already ensured it is
            // positive.
            connectDeviceBuilder.spaceId = this.builder.relationId
            connectDeviceBuilder.setupPayload = this.builder.matterPayload
            connectDeviceBuilder.timeout = timeoutMillis
            connectDeviceBuilder.gwId = this.builder.gwId
            connectDeviceBuilder.setConnectCallback(object : IThingConnectDeviceCallback {
                // Only logs; the flow moves on in onConnected.
                override fun onFound(isThingMatter: Boolean, deviceType: MatterDeviceTypeEnum?) {
                    logStepMessage("onFound ---- deviceType = ${deviceType}, isThingMatter:$isThingMatter")
                }

                override fun onConnected(connectResult: ConnectResult?) {
                    logStepMessage("onConnect connectResult = ${connectResult}")
                    // Stores the connect result's uuid under uniqueId before the discoveryType
                    // check, so an entry is written even on the failing path, with a null value
                    // when connectResult is null.
                    getMatterDiscoverUniqueIdMap()[uniqueId] =  connectResult?.uuid
                    // A null result or a missing discoveryType ends the flow with
                    // INVALID_PARAMETER, and commissioning is never started.
                    if (connectResult?.discoveryType == null) {
                        loge("onDiscovered discoveryResult == null !!!", tag)
                        this@MatterDiscoverDeviceUseCase.builder.listener.onActiveError(
                            createErrorBeanDefault(
                                this@MatterDiscoverDeviceUseCase,
                                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                "",
                                ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                                uniqueId
                            )
                        )
                        return
                    }


                    logStepMessage(" ----  startActive ---- ")
                    val activeBuilder = this@MatterDiscoverDeviceUseCase.builder
                    val parameters = CommissioningParameters.Builder()
                        .spaceId(activeBuilder.relationId)
                        .connectDeviceResult(connectResult)
                        .setupPayload(activeBuilder.matterPayload)
                        .token(activeBuilder.token)
                        // 总超时（秒转毫秒）减去连接阶段的超时
                        .timeOut(activeBuilder.timeOut * 1000 - timeoutMillis)
                        .ssid(activeBuilder.ssid)
                        .password(activeBuilder.password)
                        .gwId(activeBuilder.gwId)
                        .build()
                    // Passing this routes attestation, error and success callbacks to the
                    // overrides below. If the instance has become null by now, the safe call skips
                    // commissioning and no listener is notified.
                    ThingActivatorDeviceCoreKit.matterActivatorInstance?.commissionDevice(
                        parameters,
                        this@MatterDiscoverDeviceUseCase
                    )
                }

                // Connect failures forward the SDK's own code and message instead of a local error
                // code.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError ---- errorCode = ${errorCode}  errorMsg = ${errorMsg}")
                    this@MatterDiscoverDeviceUseCase.builder.listener?.onActiveError(
                        createErrorBeanDefault(
                            this@MatterDiscoverDeviceUseCase,
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                            uniqueId
                        )
                    )
                }
            })
            // Starts the connect. Everything after this point is driven by the callback registered
            // above.
            ThingActivatorCoreKit.getMatterOperateManager().connectDevice(connectDeviceBuilder)
        }
    }

    override fun stop() {
        logStepMessage("stop")
        // Cancels any activation in progress, then resumeNext is called whether or not an
        // activator instance exists.
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.cancelActivator()
        resumeNext()
    }

    /**
     * On an attestation failure, commissioning is continued for the same controller and device
     * pointers, with false as the third argument.
     */
    override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {
        logw(" --- onDeviceAttestationFailed --- uniqueId : $uniqueId ", tag)
        ThingActivatorDeviceCoreKit.matterActivatorInstance?.continueCommissioningDevice(
            deviceControllerPtr,
            devicePtr,
            false
        )
    }

    /**
     * Commissioning-phase errors pass the SDK code and message through unchanged.
     */
    override fun onError(errorCode: String?, errorMsg: String?) {
        logStep("onActiveError: code = ${errorCode}  msg = ${errorMsg} ")
        builder.listener?.onActiveError(
            createErrorBeanDefault(
                this@MatterDiscoverDeviceUseCase,
                errorCode,
                errorMsg,
                ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
                uniqueId
            )
        )
    }

    override fun onActivatorSuccess(deviceBean: DeviceBean?) {
        // A null deviceBean produces neither a success nor an error callback.
        deviceBean?.let { device ->
            logStepMessage("onActivatorSuccess: deviceId = ${device.devId},devName = ${device.name}")
            builder.listener?.onActiveSuccess(
                ActiveResultFactory.createSuccess(
                    device,
                    uniqueId
                )
            )
        }
    }

}
