/*
 * Pairs devices through the SDK's gateway-router activator, following the same flow as the
 * auto-config task but tagging every report GW_ROUTER. start hands back a device already held in
 * DeviceCache for the scanned bean and removes it from the cache. If there is none, it needs a
 * non-empty device id list and a non-empty token before it starts an activator and keeps it in the
 * public activator field for stop. The inner Listener maps error code "1007" to limit reports
 * parsed from the message, other codes to error beans, and successes to the builder's listener
 * once cacheDevice accepts them.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class GatewayRouterTask : ActiveTask() {
    var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        //从 builder 中获取 devBean
        val activatorScanDeviceBean = builder.thingActivatorScanDeviceBean

        //判断已激活设备缓存
        if (null != activatorScanDeviceBean) {
            // Removal on read means a second start for the same scanned bean finds nothing here
            // and pairs for real.
            val f: DeviceBean? = DeviceCache.takeDevice(activatorScanDeviceBean)
            if (null != f) {
                //激活 Scan 带回的 device
                builder.listener.onActiveSuccess(f)
                return
            }
        }
        // If any check fails, the listener gets one INVALID_PARAMETER error with an empty message
        // and no activator is created.
        if (builder.devList != null && builder.devList.isNotEmpty() && !TextUtils.isEmpty(
                builder.token
            )
        ) {

           val devActivator =
                ThingActivatorDeviceCoreKit.getActivatorInstance().newGatewayRouterDevActivator(
                    ThingAutoConfigActivatorBuilder()
                        .setContext(builder.context)
                        .setDevIds(builder.devList)
                        .setToken(builder.token)
                        .setTimeOut(builder.timeOut)
                        .setListener(Listener(this, builder))
                )
            devActivator.start()
            // Set only after start returns; stop relies on this field to stop the running
            // activator.
            this.activator = devActivator

        } else {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    this,
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.GW_ROUTER
                )
            )
        }
    }

    override fun stop() {
        logStepMessage("stop")
        // The activator is stopped first, then clearCaches and resumeNext run in that order.
        activator?.stop()
        clearCaches()
        resumeNext()
    }

    private class Listener(
        private val task: GatewayRouterTask,
        private val activeBuilder: ThingDeviceActiveBuilder
    ) : IThingSmartActivatorListener {
        override fun onError(errorCode: String?, errorMsg: String?) {
            val loge = "onError: errorCode = $errorCode  errorMsg = $errorMsg "
            task.logStep(loge)
            when (errorCode) {
                "1007" -> {
                    //JSON.parseArray
                    JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)?.let {
                        if (it.isNotEmpty()) {
                            for (bean in it) {
                                // Only beans that cacheLimitBean accepts are reported, each tagged
                                // with the gateway-router mode first.
                                if (task.cacheLimitBean(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.GW_ROUTER
                                    activeBuilder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    }
                }
                else -> {
                    activeBuilder.listener.onActiveError(
                        createErrorBeanDefault(
                            task,
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.GW_ROUTER
                        )
                    )
                }
            }
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            task.logStepMessage("onSuccess: deviceBean = ${deviceBean.name}")
            // Successes rejected by cacheDevice are not forwarded.
            if (task.cacheDevice(deviceBean)) {
                activeBuilder.listener.onActiveSuccess(deviceBean)
            }
        }

        /**
         * Step updates are ignored.
         */
        override fun onStep(step: String, data: Any) {
        }
    }
}
