/*
 * Pairs a camera device without Wi-Fi credentials, using only the token, timeout and extensions
 * from the builder to build and start an SDK camera activator. CameraActivatorListener relays
 * results to the builder's listener: successful devices and limit beans are forwarded only when
 * the owner's caches accept them, and other errors become error beans tagged QC_NO_WIFI. The
 * activator is held in cameraActivator so stop can halt it before clearing caches and calling
 * resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QcNoWifiActivator : BaseDeviceActivator() {
    /**
     * Null until start passes the token check; stop handles the null case through the safe call.
     */
    var cameraActivator: IThingCameraDevActivator? = null
    override fun start(builder: ThingDeviceActiveBuilder) {
        // The token is the only required input here; ssid and uuid are not read in this mode.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.QC_NO_WIFI
                )
            )
            return
        }
        val activator = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setExtendsData(builder.extensions)
            .setListener(CameraActivatorListener(this, builder))
        cameraActivator =
            ThingActivatorDeviceCoreKit.activatorInstance.newCameraDevActivator(activator)
        cameraActivator?.start()
    }

    override fun stop() {
        logStepMessage("stop")
        cameraActivator?.stop()
        clearCaches()
        resumeNext()
    }

    class CameraActivatorListener(private val owner: QcNoWifiActivator, private val builder: ThingDeviceActiveBuilder) : IThingSmartCameraActivatorListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            owner.logStepMessage("onSuccess: deviceBean = " + deviceBean.getName())
            // A device is forwarded only when cacheDevice returns true; otherwise the report is
            // dropped after logging.
            if (owner.cacheDevice(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onError(errorCode: String?, errorMsg: String?) {
            owner.logStep(
                "onError: errorCode = " + errorCode + "  errorMsg = " + errorMsg + ' '
            )
            // Error 1007 means the activation is limited; the message holds the limit beans as JSON
            if ("1007" == errorCode) {
                // Each parsed limit bean is forwarded only if cacheLimitBean accepts it, and its
                // mode is overwritten with QC_NO_WIFI first; a null or empty result reports
                // nothing.
                val bean = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                if (null != bean && !bean.isEmpty()) {
                    for (bean in bean) {
                        if (owner.cacheLimitBean(bean)) {
                            bean.mode = ThingDeviceActiveModeEnum.QC_NO_WIFI
                            builder.listener.onActiveLimited(bean)
                        }
                    }
                }
            } else {
                builder.listener.onActiveError(
                    owner.createErrorBeanDefault(
                        errorCode,
                        errorMsg, ThingDeviceActiveModeEnum.QC_NO_WIFI
                    )
                )
            }
        }

        /**
         * The QR code URL is only logged and is not passed to the builder's listener.
         */
        override fun onQRCodeSuccess(qrcodeUrl: String) {
            owner.logStepMessage("onQRCodeSuccess : $qrcodeUrl")
        }
    }
}
