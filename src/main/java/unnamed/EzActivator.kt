/*
 * Runs EZ-mode pairing: a device already held in the scan cache is reported at once, and otherwise
 * an SDK multi-activator is built from the builder's ssid, password, token, timeout and extensions
 * and started. EzActivatorListener turns the SDK callbacks into calls on the builder's listener:
 * successes and limit beans pass through the owner's caches before they are forwarded, other
 * errors become EZ error beans, and bind and find steps are relayed. The activator is kept in
 * multiActivator so stop can halt it, clear the caches and call resumeNext, in that order.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class EzActivator : BaseDeviceActivator() {
    /**
     * Set by start and read by stop; it stays null until start gets past its checks, so a stop
     * before that only clears caches and resumes.
     */
    var multiActivator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (builder.thingActivatorScanDeviceBean != null) {
            // A device already found by scanning is reported as activated right away
            val bean = ScanDeviceCache.takeDevice(builder.thingActivatorScanDeviceBean)
            // When takeDevice returns null, the scan bean is ignored and normal pairing continues
            // below.
            if (bean != null) {
                builder.listener.onActiveSuccess(bean)
                return
            }
        }
        // ssid and token are both required, and a missing one reports INVALID_PARAMETER with
        // nothing started; the password is not checked.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.EZ
                )
            )
            return
        }
        val activator = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_EZ)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setListener(EzActivatorListener(this, builder))
        // The instance is stored before start so that a later stop can reach it.
        multiActivator = ThingActivatorDeviceCoreKit.activatorInstance.newMultiActivator(activator)
        multiActivator?.start()
    }


    override fun stop() {
        logStepMessage("stop")
        multiActivator?.stop()
        clearCaches()
        resumeNext()
    }

    class EzActivatorListener(private val owner: EzActivator, private val builder: ThingDeviceActiveBuilder) : IThingSmartActivatorListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            owner.logStepMessage(
                "onActiveSuccess : " + deviceBean.getName() + "," + deviceBean.devId
            )
            // A device is forwarded only when cacheDevice returns true, so a report it rejects
            // never reaches the listener.
            if (owner.cacheDevice(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            owner.logStep("onError : errorcode = $errorCode,errorMsg = $errorMsg")
            // Error 1007 means the activation is limited; the message holds the limit beans as JSON
            if ("1007" == errorCode) {
                // For example, a message holding a two-element array yields two beans, each
                // checked with cacheLimitBean and, if accepted, tagged with the EZ mode before
                // onActiveLimited; a null or empty list reports nothing at all, not even an error.
                val bean = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                if (null != bean && !bean.isEmpty()) {
                    for (bean in bean) {
                        if (owner.cacheLimitBean(bean)) {
                            bean.mode = ThingDeviceActiveModeEnum.EZ
                            builder.listener.onActiveLimited(bean)
                        }
                    }
                }
            } else {
                builder.listener.onActiveError(
                    owner.createErrorBeanDefault(
                        errorCode,
                        errorMsg, ThingDeviceActiveModeEnum.EZ
                    )
                )
            }
        }

        /**
         * Only the two step names below are relayed, and any other step is ignored. The cast of
         * data must match the step, a DeviceBean for a bind and a String for a find, or a
         * ClassCastException is thrown.
         */
        override fun onStep(step: String, data: Any) {
            if ("device_bind_success" == step) {
                builder.listener.onBind((data as DeviceBean).getDevId())
            } else if ("device_find" == step) {
                builder.listener.onFind(data as String)
            }
        }
    }
}
