/*
 * Collects BLE scan beans for the mesh search beans in a builder, starts one batch beacon
 * activation for them, and relays the per-device results to the builder's listener. start fills
 * the shared scanDeviceBeans list, which the no-argument stop later reads to halt each activation.
 * The private listener maps the success, failure and finish callbacks onto the builder's listener.
 * Error code "132" goes to onActiveLimited with a parsed limit bean; any other code goes to
 * onActiveError.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

class BeaconDeviceActiveUseCase : BaseDeviceActiveUseCase(), IDeviceActiveStopExt {
    /**
     * Filled by start and read by stop(); it is never cleared here, so beans from earlier start
     * calls stay in it and are stopped again.
     */
    private val scanDeviceBeans = mutableListOf<ScanDeviceBean>()

    override fun start(builder: ThingDeviceActiveBuilder) {
        builder.meshSearchBeans.forEach { thingActivatorScanDeviceBean ->
            val searchDeviceInfoCache = ActivatorDeviceCache.searchDeviceInfoCache
            val deviceInfoData = ActivatorDeviceCache.getDiscoverDeviceData(thingActivatorScanDeviceBean)
            // a bean without discover data is skipped
            if (deviceInfoData == null) return@forEach
            val scanDevicebean = deviceInfoData.scanDeviceBean
            // Discover data without a scan bean is also skipped, so the batch may hold fewer
            // devices than meshSearchBeans.
            if (scanDevicebean != null) {
                scanDeviceBeans.add(scanDevicebean)
                logi(
                    "prepare Active  beacon device: " + scanDevicebean.uuid,
                    TAG
                )
            }
        }
        val apply = BatchBeaconActivatorBean.Builder().apply {
            setHomeId(builder.relationId)
            // builder.timeOut is scaled by 1000 before use; for example 120 becomes 120000L.
            // toMutableList hands the activator a copy, so later additions to scanDeviceBeans do
            // not change the submitted list.
            setTimeout((builder.timeOut * 1000).toLong())
                .setScanDeviceList(scanDeviceBeans.toMutableList())
        }.build()
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator()
            .startBeaconActivator(apply, BeaconActivateListener(this, builder))
    }

    /**
     * Holds the use case for logging and error-bean creation, and the builder for its listener;
     * one instance serves the whole batch, so results for different devices are told apart only by
     * uuid.
     */
    private class BeaconActivateListener(
        private val useCase: BeaconDeviceActiveUseCase,
        private val builder: ThingDeviceActiveBuilder
    ) : ActivateBLEDeviceListener {

        override fun onActivateSuccess(uuid: String?, deviceBean: DeviceBean?) {
            // A success without a device bean is dropped silently, and the listener gets no
            // callback for that device.
            if (deviceBean == null) return
            useCase.logStepMessage("onSuccess: deviceBean = ${deviceBean.name}")
            builder.listener.onActiveSuccess(
                ActiveResultFactory.createSuccessBean(
                    deviceBean,
                    uuid
                )
            )
        }

        override fun onActivateFail(uuid: String?, errorCode: String?, errorMsg: String?) {
            useCase.logStep("onActiveError: uuid${uuid},code = $errorCode  msg = $errorMsg ")
            val limitCode = "132"
            // With code "132" the message is parsed as JSON into a limit bean tagged BEACON; if
            // parsing gives null, the listener gets neither callback. Any other code, including
            // null (which toString turns into "null"), becomes an error bean.
            if (limitCode == errorCode) {
                val thingDeviceActiveBean =
                    JSON.parseObject(errorMsg, ThingDeviceActiveLimitBean::class.java)
                if (thingDeviceActiveBean != null) {
                    thingDeviceActiveBean.mode = ThingDeviceActiveModeEnum.BEACON
                    builder.listener.onActiveLimited(thingDeviceActiveBean)
                }
            } else {
                builder.listener.onActiveError(
                    useCase.createErrorBeanDefault(
                        errorCode.toString(),
                        errorMsg,
                        ThingDeviceActiveModeEnum.BEACON,
                        uuid
                    )
                )
            }
        }

        /**
         * Requires the builder's listener to implement IThingMeshDeviceActiveListener, since it is
         * cast without a check.
         */
        override fun onFinish() {
            logw("onFinish:  ", TAG)
            (builder.listener as IThingMeshDeviceActiveListener).onFinish()
        }

    }

    override fun stop(uuid: String) {
        // An empty uuid is ignored without logging or stopping anything.
        if (TextUtils.isEmpty(uuid)) return
        logStepMessage("stop  beacon device: $uuid")
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator()
            .stopActivator(uuid)
    }

    override fun stop() {
        logStepMessage("stop")
        // Stops every collected device one by one through a new BLE activator, then calls
        // resumeNext even when the list is empty.
        if (scanDeviceBeans.isNotEmpty()) {
            scanDeviceBeans.forEach {
                logi(
                    "stop one device: " + it.uuid,
                    TAG
                )
                ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(it.uuid)
            }
        }
        resumeNext()
    }

    companion object {
        private const val TAG = "BeaconDeviceActiveUseCase"

    }
}
