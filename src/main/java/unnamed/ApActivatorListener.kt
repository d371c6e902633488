/*
 * Adapts the platform activator callbacks of one ApActivator run into calls on the caller's
 * builder listener. A success is forwarded only when the activator's cacheDevice returns true, and
 * a limit entry only when cacheLimitBean returns true, so the activator's caches decide which
 * reports pass through. Error code "1007" is read as a JSON list of limit entries, and any other
 * error becomes an AP-mode error bean. Pause-state callbacks reach the listener only when it
 * implements IThingDeviceStatePauseActiveListener.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.sdk.api.IThingSmartAPSendInfoListener
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData

class ApActivatorListener(
    val activator: ApActivator,
    val builder: ThingDeviceActiveBuilder,

    ) : IThingSmartAPSendInfoListener, IThingSmartActivatorListener {
    /**
     * Security-level reports are ignored.
     */
    override fun didPassWIFIToSecurityLevelDeviceWithUUID(level: Int, uuid: String?) {
        //no op
    }

    override fun onActivatorStatePauseCallback(data: PauseStateData?) {
        activator.logStepMessage("onActivatorStatePauseCallback, state: $data")
        super.onActivatorStatePauseCallback(data)
        // The non-null assertion throws a NullPointerException if the platform passes null data.
        val configStage = data!!.configStage
        val status = data.status
        val uuid = data.uuid
        // A null uuid becomes an empty string in the bean handed to the listener.
        val bean =
            ThingActivatorPauseStateBean(if (uuid == null) "" else uuid, configStage, status)
        if (builder.listener is IThingDeviceStatePauseActiveListener) {
            (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                bean
            )
        }
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        activator.logStepMessage("onSuccess: deviceBean = " + deviceBean.name)
        // A device is reported only when cacheDevice returns true.
        if (activator.cacheDevice(deviceBean)) {
            builder.listener.onActiveSuccess(deviceBean)
        }
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        activator.logStep("onError : errorcode = $errorCode,errorMsg = $errorMsg")
        // For "1007", errorMsg is parsed as a JSON array of limit beans. Each bean that
        // cacheLimitBean accepts is tagged with AP mode and sent through onActiveLimited. A null
        // or empty list reports nothing, and no onActiveError is sent.
        if ("1007" == errorCode) {
            val limitBeans: List<ThingDeviceActiveLimitBean>? =
                JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
            if (!limitBeans.isNullOrEmpty()) {
                for (limitBean in limitBeans) {
                    if (activator.cacheLimitBean(limitBean)) {
                        limitBean.mode = ThingDeviceActiveModeEnum.AP
                        builder.listener.onActiveLimited(limitBean)
                    }
                }
            }
        } else {
            builder.listener.onActiveError(
                activator.createErrorBeanDefault(
                    errorCode,
                    errorMsg,
                    ThingDeviceActiveModeEnum.AP
                )
            )
        }
    }

    /**
     * Only two step names are handled, and any other step is ignored. The casts throw
     * ClassCastException if data is not a DeviceBean for a bind step or a String for a find step.
     */
    override fun onStep(step: String, data: Any) {
        if (step == "device_bind_success") {
            builder.listener.onBind((data as DeviceBean).devId)
        } else if (step == "device_find") {
            builder.listener.onFind(data as String)
        }
    }

}
