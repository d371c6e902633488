/*
 * Starts sub-device activation under a gateway, answering from a scan cache first and otherwise
 * through a gateway sub-device activator from ThingActivatorDeviceCoreKit. start reports cached
 * devices, rejects an empty gateway id, and assembles a ThingGwSubDevActivatorBuilder, switching
 * to scan_code mode when both install code and MAC are given. It keeps the created activator in a
 * field so stop can halt it. SubDevActivatorListener maps the gateway activator's callbacks onto
 * the builder's listener, filtering successes and list limits through the owner's caches and
 * decoding limit payloads from JSON.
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
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SubDevInstallBean

class SubDeviceActivator : BaseDeviceActivator() {
    /**
     * Set only at the end of start; stays null if start returned early, in which case stop has no
     * activator to halt.
     */
    var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (!builder.getSubSearchBeans().isNullOrEmpty()) {
            // devices already known from the scan are reported straight from the cache
            builder.subSearchBeans.mapNotNull { item -> ScanDeviceCache.getCachedDevice(item) }.let { list ->
                list.forEach {
                    logi("getDataFromCache,deviceName = ${it.name} , deviceId = ${it.devId}")
                    builder.listener.onActiveSuccess(it)
                }
                // The gateway activator is skipped only when every search bean was found in the
                // cache. For example, 3 beans with 2 cached report those 2 and then go on to a
                // full gateway activation.
                if (list.size == builder.subSearchBeans.size) return
            }
        }

        // Only checked after the cache step, so fully cached devices are reported even without a
        // gateway id.
        if(TextUtils.isEmpty(builder.gwId)){
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.SUB
                )
            )
            return
        }
        val gwSubBuilder = ThingGwSubDevActivatorBuilder()
                .setDevId(builder.gwId)
                .setTimeOut(builder.timeOut)
                .setExtensions(builder.extensions)
                .setListener(SubDevActivatorListener(this, builder))

        // Install-code mode needs both values; if either one is empty, the builder stays in its
        // default request type without install codes.
        if (!TextUtils.isEmpty(builder.installCode) && !TextUtils.isEmpty(builder.subDevMac)) {
            arrayListOf(SubDevInstallBean().apply {
                installcode = builder.installCode
                mac = builder.subDevMac
                // An empty pid is sent as the literal "none" instead of an empty string.
                manufaturer_info = if (TextUtils.isEmpty(builder.pid)) "none" else builder.pid
            }).let {
                gwSubBuilder.setReqType("scan_code")
                // Only a real Boolean true enables it. A missing key, a null map or a value of any
                // other type all fall back to false, which gives type 1.
                val isSupportPanMode = (builder.extensions?.get("is_zigbee_sub_need_manual_active") as? Boolean) ?: false
                val type = if (isSupportPanMode) 0 else 1
                logi("scan_code setType=$type, supportPanMode=$isSupportPanMode")

                gwSubBuilder.setType(type).setSubInstallCodes(it)
            }
        }
        // Stored in the field before starting, so a later stop() reaches this same instance.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newThingGwActivator().newSubDevActivator(gwSubBuilder)
        activator?.start()
    }

    /**
     * Halts the gateway activator before the caches are cleared and resumeNext is called.
     */
    override fun stop() {
        logStepMessage("stop")
        activator?.stop()
        clearCaches()
        resumeNext()
    }

    class SubDevActivatorListener (val owner: SubDeviceActivator, val builder: ThingDeviceActiveBuilder) :
        IThingSmartActivatorListener {

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            owner.logStepMessage("onSuccess: deviceBean = ${deviceBean.name}")
            // A success is forwarded only when cacheDevice returns true, so the owner's cache
            // decides which repeat reports get through.
            if (owner.cacheDevice(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(code: String, msg: String) {
            // Codes 1007 and 1008 carry JSON limit data in msg; any other code is turned into an
            // error bean.
            owner.logStep("onError: code = $code  msg = $msg ")
            when (code) {
                // a list of limits
                "1007" -> {
                    // If parsing returns null or an empty list, nothing is reported for this
                    // error.
                    JSON.parseArray(msg, ThingDeviceActiveLimitBean::class.java)?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { bean ->
                                if (owner.cacheLimitBean(bean)) {
                                    bean?.let { bean ->
                                        bean.mode = ThingDeviceActiveModeEnum.SUB
                                        builder.listener.onActiveLimited(bean)
                                    }
                                }
                            }

                        }
                    }
                }
                // a single limit
                "1008" -> {
                    // Unlike the list case, a single limit skips cacheLimitBean and is reported
                    // every time it arrives.
                    JSON.parseObject(msg, ThingDeviceActiveLimitBean::class.java)?.apply {
                        mode = ThingDeviceActiveModeEnum.SUB
                        builder.listener.onActiveLimited(this)
                    }
                }
                else -> {
                    // The gateway's code and message are passed through unchanged, under SUB mode.
                    builder.listener.onActiveError(
                        owner.createErrorBeanDefault(
                            errorCode = code,
                            errorMsg = msg,
                            mode = ThingDeviceActiveModeEnum.SUB
                        )
                    )
                }
            }
        }

        /**
         * The data type depends on the step: a DeviceBean for bind success and a String id for
         * find. A mismatched type throws ClassCastException, and other step names are ignored.
         */
        override fun onStep(step: String, data: Any) {
            if (step == "device_bind_success") {
                builder.listener.onBind((data as DeviceBean).devId)
            } else if (step == "device_find") {
                builder.listener.onFind(data as String)
            }
        }

    }


}
