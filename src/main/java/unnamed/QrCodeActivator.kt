/*
 * Activates a device, identified by a uuid, into the home given by relationId through an SDK
 * QR-code activator, with context and timeout from the builder. start validates the inputs and
 * keeps the activator in qrActivator; QrCodeActivatorListener forwards successes and limit beans
 * that pass the owner's caches, turns other errors into QR-mode error beans, and relays bind and
 * find steps. stop halts the activator, clears caches and calls resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QrCodeActivator : BaseDeviceActivator() {
    /**
     * Assigned only on the valid-input path of start; stop works with null through the safe call.
     */
    var qrActivator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Requires a non-empty uuid and a relationId above 0; otherwise INVALID_PARAMETER is
        // reported and no activator is created.
        if (!TextUtils.isEmpty(builder.uuid) && builder.relationId > 0) {
            // relationId is passed as the home id; ssid, password, token and extensions are not
            // used in this mode.
            val activator = ThingQRCodeActivatorBuilder().setUuid(builder.uuid)
                .setHomeId(builder.relationId).setContext(builder.context).setTimeOut(builder.timeOut)
                .setListener(QrCodeActivatorListener(this, builder))
            qrActivator = ThingActivatorDeviceCoreKit.activatorInstance.newQRCodeDevActivator(activator)
            qrActivator?.start()
        } else {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.QR
                )
            )
        }
    }

    override fun stop() {
        logStepMessage("stop")
        qrActivator?.stop()
        clearCaches()
        resumeNext()
    }

    class QrCodeActivatorListener(private val owner: QrCodeActivator, private val builder: ThingDeviceActiveBuilder) : IThingSmartActivatorListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            owner.logStepMessage("onSuccess: deviceBean = " + deviceBean.getName())
            // The device reaches the listener only when cacheDevice returns true.
            if (owner.cacheDevice(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            owner.logStep(
                "onError: code = " + errorCode + "  msg = " + errorMsg + ' '
            )
            // Error 1007 means the activation is limited; the message holds the limit beans as JSON
            if ("1007" == errorCode) {
                // Every element of the parsed array is considered; for a list of three beans of
                // which cacheLimitBean accepts two, exactly two onActiveLimited calls follow, each
                // bean's mode first set to QR.
                val list =
                    JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                if (null != list && !list.isEmpty()) {
                    for (bean in list) {
                        if (owner.cacheLimitBean(bean)) {
                            bean.mode = ThingDeviceActiveModeEnum.QR
                            builder.listener.onActiveLimited(bean)
                        }
                    }
                }
            } else {
                builder.listener.onActiveError(
                    owner.createErrorBeanDefault(
                        errorCode,
                        errorMsg, ThingDeviceActiveModeEnum.QR
                    )
                )
            }
        }

        /**
         * Steps other than these two are dropped, and the cast of data depends on the step name.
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
