/*
 * Starts lightning-mode activation for devices that were already discovered, and passes the SDK's
 * results on to the caller's listener. start() looks up each requested bean through
 * SearchDeviceInfoManager and collects the resulting LightningSearchBean objects into a field
 * list. When getTokenThen runs its block, start() builds a ThingLightningDevActivatorBuilder and
 * starts a new lightning activator from the core kit. LightningActiveListener takes the SDK
 * callbacks and passes them through the use case's cacheDevice and cacheLimitBean before
 * forwarding them. stop() halts the stored activator and then returns control through the base
 * class's clearCaches() and resumeNext().
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingDevActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class LightningDeviceActiveUsecase : DeviceActiveUsecase() {

    companion object {
        const val TAG = "LightningDeviceActiveUsecase"
    }

    /**
     * Set only inside the getTokenThen block, so it stays null until then, and an earlier stop()
     * skips stopActive through the safe call.
     */
    private var activator: IThingLightningActivator? = null
    /**
     * Holds the lightning beans to activate; start() only adds to it, and this same list instance
     * is handed to the SDK builder.
     */
    private val lightningSearchBeanList = ArrayList<LightningSearchBean>()

    override fun start(builder: ThingDeviceActiveBuilder) {
        //Parameter validity detection
        val lightningSearchBeans =
            builder?.getLightningSearchBeans()
        // A null or empty request only logs and returns; the listener gets no onActiveError
        // callback on this path.
        if (lightningSearchBeans.isNullOrEmpty()) {
            loge("thingActivatorScanDeviceBean != null ,lightningSearchBeans is null")
            return
        }
        // Combine multiple ThingActivatorScanDeviceBean objects into List <lightningSearchBean>
        for (bean in lightningSearchBeans) {
            val searchDeviceInfoCache = SearchDeviceInfoManager.searchDeviceInfoCache
            // One bean without cached search info ends start() right here with INVALID_PARAMETER.
            // No token is requested, and beans added so far stay in the list.
            val searchDeviceInfo = SearchDeviceInfoManager.getSearchDeviceInfo(bean) ?: run {
                builder.getListener().onActiveError(
                    createErrorBeanDefault(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(),
                        "",
                        ThingDeviceActiveModeEnum.LIGHTNING
                    )
                )
                return
            }
            val lightningSearchBean = searchDeviceInfo.getLightningSearchBean()
            lightningSearchBeanList.add(lightningSearchBean)
        }

        // Keeps an empty list from reaching the SDK and reports INVALID_PARAMETER, the same code
        // as a missing cache entry.
        if (lightningSearchBeanList.isEmpty()) {
            logi("lightningSearchBeans is null", TAG)
            builder.getListener().onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(),
                    "",
                    ThingDeviceActiveModeEnum.LIGHTNING
                )
            )
            return
        }

        // The activator is built only inside this block, so builder.token is read when
        // getTokenThen invokes it, not when start() is entered.
        getTokenThen(builder, ThingDeviceActiveModeEnum.LIGHTNING) {
            val lightningBuilder = ThingLightningDevActivatorBuilder()
                .setLightningSearchBeanList(lightningSearchBeanList)
                .setTimeOut(builder.timeOut)
                .setToken(builder.token)
                .setListener(LightningActiveListener(usecase = this, builder))
            val manager = ThingActivatorDeviceCoreKit.getActivatorInstance()
            val activator = manager.newLightningActivator()
            activator.startActive(lightningBuilder)
            // Qualified with this because the local val named activator shadows the field.
            this@LightningDeviceActiveUsecase.activator = activator
        }
    }

    override fun stop() {
        logStepMessage("stop")
        // If no activator was ever created, the safe call does nothing, and caches are still
        // cleared and the next step resumed.
        activator?.stopActive()
        clearCaches()
        resumeNext()
    }

    class LightningActiveListener(private val usecase: LightningDeviceActiveUsecase, private val builder: ThingDeviceActiveBuilder) :
        IThingDevActivatorListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            val msg = "onActiveSuccess : ${deviceBean.name}"
            usecase.logStepMessage(msg)
            // cacheDevice decides whether the caller hears about this device; when it returns
            // false, the success is only logged.
            if (usecase.cacheDevice(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            val msg = "onError : errorcode: $errorCode  ----- errorMsg: $errorMsg"
            usecase.logStep(msg)

            // Any code other than the string 1007, including a null code, falls to the else
            // branch.
            when (errorCode) {
                "1007" -> {
                    //设备激活次数接口错误
                    val activeLimitBeans = JSON.parseArray(
                        errorMsg,
                        ThingDeviceActiveLimitBean::class.java
                    )
                    if (!activeLimitBeans.isNullOrEmpty()) {
                        for (bean in activeLimitBeans) {
                            // For example, an array of three beans in which cacheLimitBean accepts
                            // two produces two onActiveLimited calls, each tagged LIGHTNING.
                            if (usecase.cacheLimitBean(bean)) {
                                bean.mode = ThingDeviceActiveModeEnum.LIGHTNING
                                builder.listener.onActiveLimited(bean)
                            }
                        }
                    }
                }
                else -> {
                    // The raw code and message are passed unchanged to createErrorBeanDefault with
                    // the LIGHTNING mode.
                    builder.listener.onActiveError(
                        usecase.createErrorBeanDefault(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.LIGHTNING
                        )
                    )
                }
            }
        }
    }
}
