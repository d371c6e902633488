/*
 * Activates a single Bluetooth device. start looks up cached discover data for the builder's
 * scan-device bean, builds a BleActivatorBean from it and starts the core kit's BLE activator with
 * an ActivatorCallback, which relays steps, success, limits and errors to the builder's listener.
 * deviceUuid is shared state: it is first taken from the builder, then replaced by the cached
 * bean's uuid, and later used to stop the activator and to tag results.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveScanListener
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.ActivatorStep
import com.calverex.smart.sdk.api.IBleActivatorStepListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

class SingleBleActivator : ActivatorBase() {

    private var deviceUuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Stored before any check, so a stop after an early failure still targets the builder's
        // uuid.
        deviceUuid = builder.uuid
        // Fails only when both are missing; with either one present, startup goes on to the cache
        // lookup, which needs the scan-device bean.
        if (TextUtils.isEmpty(deviceUuid) && builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                this@SingleBleActivator,
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                ThingDeviceActiveModeEnum.SINGLE_BLE)
            )
            return
        }
        val data = builder.thingActivatorScanDeviceBean?.let {
            DiscoverDeviceCache.getDiscoverDeviceData(it)
        }
        // With only a uuid, or with no cached discover data, startup ends with an error reported
        // to the listener.
        if (data == null) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                this@SingleBleActivator,
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "",
                ThingDeviceActiveModeEnum.SINGLE_BLE)
            )
            return
        }
        builder.setScanDeviceBean(data.scanDeviceBean)
        // Swaps in the cached scan bean's uuid; if that is null, stop later skips stopActivator.
        deviceUuid = data.scanDeviceBean?.uuid
        val scanDeviceBean: ScanDeviceBean = builder.scanDeviceBean
        val bean =
            BleActivatorBean(scanDeviceBean)
        bean.homeId = builder.relationId
        bean.address = scanDeviceBean.address
        bean.deviceType = scanDeviceBean.deviceType
        bean.productId = scanDeviceBean.productId
        bean.uuid = scanDeviceBean.uuid
        // Reads bit 2 of flag: for flag 4, 4 shr 2 is 1 and 1 and 1 is 1, so isShare is true; for
        // flag 3, 3 shr 2 is 0, so it is false.
        bean.isShare = scanDeviceBean.flag shr 2 and 1 == 1
        // Scaled by 1000, for example a timeOut of 60 gives 60000; the Long literal makes the
        // product a Long.
        bean.timeout = builder.timeOut * 1000L
        bean.setExtendsData(builder.extensions)
        ThingActivatorDeviceCoreKit
            .getActivator()
            .newBleActivator()
            .startActivator(
                bean,
                ActivatorCallback(this@SingleBleActivator, builder)
            )
    }

    override fun stop() {
        logStepMessage("stop")
        // Only a non-empty uuid is stopped, and resumeNext runs either way.
        if (!TextUtils.isEmpty(deviceUuid)) {
            ThingActivatorDeviceCoreKit
                .getActivator()
                .newBleActivator()
                .stopActivator(deviceUuid)
        }
        resumeNext()
    }

    companion object {}

    private class ActivatorCallback(
        private val owner: SingleBleActivator,
        private val builder: ThingDeviceActiveBuilder,
    ) : IBleActivatorStepListener {
        override fun onStep(step: ActivatorStep) {
            owner.logStepMessage("onStep : ${step.step}")
            val listener = builder.listener
            // Steps go only to listeners that also implement IThingDeviceActiveScanListener; other
            // listeners see no steps.
            if (listener is IThingDeviceActiveScanListener) {
                step.run {
                    listener.onStep(this.step, uuid)
                }
            }
        }

        override fun onSuccess(bean: DeviceBean?) {
            // A null device bean is dropped silently: the listener gets neither success nor error.
            if (bean == null) {
                return
            }
            owner.logStepMessage("onSuccess: devciceBean = ${bean.name.toString()}")
            builder.listener.onActiveSuccess(
                ActiveResultFactory.createResult(bean, owner.deviceUuid)
            )
        }

        override fun onFailure(code: Int, msg: String?, handle: Any?) {
            owner.logErrorMessage("onActiveError: code = $code  msg = $msg ")
            if (handle is ConfigErrorBean) {
                // A ConfigErrorBean that yields a limit bean is reported through onActiveLimited
                // and ends here; if createLimitBean returns null, control falls through to
                // onActiveError.
                createLimitBean(handle, owner.deviceUuid, ThingDeviceActiveModeEnum.SINGLE_BLE)?.let {
                    builder.listener.onActiveLimited(it)
                    return
                }
            }
            // The numeric code is sent as a string, with deviceUuid attached.
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    owner,
                    code.toString(),
                    msg,
                    ThingDeviceActiveModeEnum.SINGLE_BLE,
                    owner.deviceUuid,
                )
            )
        }
    }
}
