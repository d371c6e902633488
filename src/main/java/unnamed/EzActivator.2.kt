/*
 * Builds an EZ-mode device activation request from the activator's active params and routes its
 * outcome into the shared scan stage. createBuilder refuses to build anything without a token, and
 * otherwise fills SSID, password, token, timeout, context and extensions on a fresh builder. It
 * attaches a listener that holds this activator, so each later callback reaches scanStage().
 * Success becomes a device update, while errors and limits become EZ-tagged scan failures.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Activator for the EZ onboarding mode.
 *
 * Builds a [ThingDeviceActiveBuilder] from the active params (SSID, password,
 * token, timeout) and reports the results to the shared [ScanStage].
 */
internal class EzActivator : ActivatorBase() {

    override fun createBuilder(): ThingDeviceActiveBuilder? {
        val token = activeParams().token
        // A null or empty token ends here with a log entry and a null builder, so no listener is
        // created and no callback can follow.
        if (token.isNullOrEmpty()) {
            loge("token is null", "actw")
            return null
        }
        // The timeout goes from milliseconds to whole seconds by integer division, so 90500 ms
        // becomes 90 s and anything under 1000 ms becomes 0.
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.EZ)
            .setSsid(activeParams().ssid)
            .setPassword(activeParams().pwd)
            .setToken(activeParams().token)
            .setTimeOut(activeParams().millisTimeout / 1000L)
            .setContext(activeParams().context)
            .setExtensions(activeParams().extensions)
            .setListener(ActiveListener(this))
    }

    /** Active callbacks forwarded to the shared [ScanStage]. */
    private class ActiveListener(private val owner: EzActivator) :
        IThingDeviceActiveListener {

        override fun onFind(devId: String) {
            // no-op
        }

        override fun onBind(devId: String) {
            // no-op
        }

        /**
         * The dispatcher's onDeviceUpdated wraps this bean as an EZ scan device keyed by devId.
         */
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            owner.scanStage().onDeviceUpdated(deviceBean)
        }

        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
            owner.scanStage().onScanFailure(
                ThingActivatorScanFailureBean(ThingActivatorScanType.EZ, errorBean.errCode)
            )
        }

        /**
         * Unlike onActiveError, the whole limit bean is also passed on, serialized to a JSON
         * string with fastjson, next to its error code.
         */
        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
            owner.scanStage().onScanFailure(
                ThingActivatorScanFailureBean(
                    ThingActivatorScanType.EZ,
                    limitBean.errorCode,
                    JSON.toJSONString(limitBean)
                )
            )
        }
    }
}
