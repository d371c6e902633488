/*
 * Activates a batch of BLE plus Wi-Fi devices in parallel through one multi-mode parallel
 * activator. start() checks the Wi-Fi name, the device list and the relation id, and turns each
 * mesh search bean into a ScanDeviceBean. Once getTokenThen supplies a token, it configures the
 * activator, appends every collected device, attaches a listener once and starts Wi-Fi
 * configuration. resumeActive appends more discovered devices to the same activator, stop(uuid)
 * removes one device and stop() ends configuration; both stops call resumeNext. The listener
 * reports through currentBuilder, so results go to whichever builder started last.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeParallelActivator
import com.calverex.smart.sdk.api.IMultiModeParallelListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig
import java.util.ArrayList

//  MultModeBatchActivateUseCase
class MultModeBatchActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt, IDeviceActiveStopExt {
    /**
     * Created on first access and then reused, so every start, resume and stop works on the same
     * activator; a stop() before any start also creates it.
     */
    private val parallelActivatorLazy = lazy<IMultiModeParallelActivator> {
        ThingActivatorDeviceCoreKit.getActivatorInstance().newMultiModeParallelActivator()
    }

    private val parallelActivator:IMultiModeParallelActivator
        get(){
          return   parallelActivatorLazy.value
        }
    //扫描到了 设备
    private val scanDevices = ArrayList<ScanDeviceBean>()
    /**
     * Replaced on each start; the single listener reads it at callback time rather than keeping
     * the builder it was registered with.
     */
    private var currentBuilder: ThingDeviceActiveBuilder? = null
    /**
     * Keeps a repeated start on the same instance from adding a second listener, which would
     * report every result twice.
     */
    private var listenerAdded = false

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        logi("requestWifiList do nothing", TAG)

    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        // Only resume type 2 is handled; any other type returns without appending anything.
        if (resumeActiveBean.resumeType != 2) {
            return
        }
//从DiscoverDeviceData里面取出来 ScanDeviceBean,然后追加到 parallelActivator 中
        resumeActiveBean.discoverDeviceList?.forEach {
            val result = ActiveDataFactory.getDiscoverDeviceData(it)
            if (result == null) return
            parallelActivator.appendDevice(result.scanDeviceBean)
            logStepMessage("resumeActive appendDevice: uuid = ${result.scanDeviceBean?.uuid}")
        }

    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Wi-Fi name, device list and a positive relation id are required, while a null password
        // is accepted and replaced by an empty string further down.
        if (TextUtils.isEmpty(builder.ssid) || builder.meshSearchBeans == null || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                )
            )
            return
        }
        // Cleared first so devices from an earlier start are not appended again.
        scanDevices.clear()
        builder.meshSearchBeans.forEach {
            val discoverDeviceData = ActiveDataFactory.getDiscoverDeviceData(it)
            // Entries without discover data are skipped.
            if (discoverDeviceData == null) return@forEach
            discoverDeviceData.scanDeviceBean?.let {
                scanDevices.add(it)
                logi("prepare Active  beacon device: ${it.uuid}", TAG)
            }
        }
        // With no device left to activate, nothing would ever report back.
        if (scanDevices.isEmpty()) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                )
            )
            return
        }
        if (builder.password == null) {
            builder.password = ""
        }
        getTokenThen(builder, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
            logStepMessage("  newMultiModeParallelActivator start ${scanDevices.size}")
            // The builder timeout is multiplied by 1000 for the config, so 120 becomes 120000, and
            // the extensions map is passed through as extends data.
            val config = MultiModeActivatorConfig.Builder()
                .setSsid(builder.ssid)
                .setPwd(builder.password)
                .setTimeout(builder.timeOut * 1000L)
                .setGid(builder.relationId)
                .setToken(builder.token)
                .setExtendsData(builder.extensions)
                .build()
            parallelActivator.config(config)
           scanDevices.forEach {
               parallelActivator.appendDevice(it)
               logStepMessage(" appendDevice: uuid = ${it.uuid}")
           }
            // Set before the listener check so that a repeated start sends callbacks to the newest
            // builder.
            currentBuilder = builder
            if (!listenerAdded) {
                listenerAdded = true
                parallelActivator.addMultiModeParallelListener(object :
                    IMultiModeParallelListener {
                    override fun onStartConfig(deviceBean: String?) {
                        logStepMessage("onStartConfig: deviceBean = $deviceBean")
                    }

                    override fun onError(uuid: String?, code: String?, error: String?) {
                        logStep("onFailure:uuid = $uuid   code = $code  msg = $error")
                        // A null code is passed on as the string "null", since toString() on a
                        // nullable value yields that text.
                        currentBuilder?.listener?.onActiveError(
                            createErrorBean(
                                code.toString(),
                                error,
                                ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                                uuid,
                                false
                            )
                        )
                    }

                    override fun onSuccess(deviceBean: DeviceBean?) {
                        // A null device bean produces no callback at all.
                        if (deviceBean == null) return
                        logStepMessage("onSuccess: deviceBean = ${deviceBean.name}，uuid:${deviceBean.uuid}")
                        currentBuilder?.listener?.onActiveSuccess(deviceBean)
                    }
                })
            }
            parallelActivator.startConfigWifi()
        }


    }

    override fun stop() {
        logi(" stopMultModeBatchActivateUseCase", TAG)
        parallelActivator.stopConfigWifi()
        resumeNext()
    }

    override fun stop(uuid: String) {
        // An empty uuid removes nothing, but resumeNext still runs.
        if (!TextUtils.isEmpty(uuid)) {
            logi("[remove] stopMultModeBatchActivateUseCase   single stop uuid: $uuid", TAG)
            parallelActivator.removeDevice(uuid)
        }
        resumeNext()
    }

    companion object {
        private const val TAG = "MultModeBatchActivateUseCase"
    }
}
