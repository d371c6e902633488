/*
 * Pairs a camera by QR code through the core kit's camera activator, using the SSID, password,
 * token, timeout and extensions from the builder. Start rejects a missing SSID or token and
 * registers a gateway searcher when the "is_cube" extension is true. It then builds and starts the
 * camera activator, whose listener forwards errors, activation limits and new devices to the
 * builder's listener. Stop tears down the camera activator, the searcher's listener and
 * thingActivator, then clears the caches and moves on through resumeNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class CameraQrCodeActivator : BaseActivator() {

    /**
     * Set only when "is_cube" is true; stop unregisters its listener.
     */
    var gwSearcher: IThingGwSearcher? = null
    var thingActivator: IThingActivator? = null
    var isPaused: Boolean = false
    /** Set once a gateway found on the local network starts its pairing, so that only one does. */
    var running: Boolean = false
    var cameraDevActivator: IThingCameraDevActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty SSID or token reports INVALID_PARAMETER in QC mode and starts nothing;
        // an empty password is allowed.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBeanDefault(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.QC
                )
            )
            return
        }

        if (builder.extensions.containsKey("is_cube")) {
            val value = builder.extensions["is_cube"]
            // The value must be an actual Boolean, so a string such as "true" is ignored, and
            // false only logs.
            if (null != value && value is Boolean) {
                logStepMessage("cubeFeature: $value")
                if (value) {
                    // The searcher is created and its listener registered before the camera
                    // activator exists; GwSearchListener receives this activator, the searcher and
                    // the builder.
                    val searcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator()
                        .newSearcher()
                    searcher.registerGwSearchListener(GwSearchListener(this, searcher, builder))
                    gwSearcher = searcher
                }
            }
        }

        val newCameraDevActivatorInstance = ThingActivatorDeviceCoreKit
            .getActivatorInstance()
            .newCameraDevActivator(
                ThingCameraActivatorBuilder()
                    .setContext(builder.context)
                    .setSsid(builder.ssid)
                    .setPassword(builder.password)
                    .setToken(builder.token)
                    .setTimeOut(builder.timeOut)
                    .setExtendsData(builder.extensions)
                    .setListener(
                        object : IThingSmartCameraActivatorListener {
                            override fun onError(errorCode: String?, errorMsg: String?) {
                                logStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")

                                // Error "1007" carries a JSON array of limit beans in errorMsg
                                // instead of text, and it never reaches onActiveError, even when
                                // the parsed list is null or empty.
                                if ("1007" == errorCode) {
                                    val limitedList = JSON.parseArray(
                                        errorMsg,
                                        ThingDeviceActiveLimitBean::class.java
                                    )
                                    if (!limitedList.isNullOrEmpty()) {
                                        limitedList.forEach { limitedBean ->
                                            if (cacheLimitBean(limitedBean)) {
                                                limitedBean.mode = ThingDeviceActiveModeEnum.QC
                                                builder.listener.onActiveLimited(limitedBean)
                                            }
                                        }
                                    }
                                    return
                                }
                                builder.listener.onActiveError(
                                    createErrorBeanDefault(
                                        errorCode,
                                        errorMsg,
                                        ThingDeviceActiveModeEnum.QC
                                    )
                                )
                            }

                            override fun onActiveSuccess(deviceBean: DeviceBean) {
                                logStepMessage(
                                    "onSuccess: deviceBean = ${deviceBean.name}"
                                )

                                // Only devices that cacheDevice accepts reach the builder's
                                // listener.
                                if (cacheDevice(deviceBean)) {
                                    builder.listener.onActiveSuccess(deviceBean)
                                }
                            }

                            // The QR code URL is only logged and is not forwarded to the builder's
                            // listener.
                            override fun onQRCodeSuccess(qrcodeUrl: String) {
                                logStepMessage("onQRCodeSuccess : $qrcodeUrl")
                            }
                        }
                    )
            )
        // Kept so that stop can reach it; if the kit returns null, null is stored and start is
        // skipped.
        cameraDevActivator = newCameraDevActivatorInstance
        newCameraDevActivatorInstance?.start()
    }

    override fun stop() {
        logStepMessage("stop")

        // Each part is stopped through a safe call, so stop works however far start got; the
        // caches are cleared and resumeNext runs only afterwards.
        cameraDevActivator?.stop()
        gwSearcher?.unRegisterGwSearchListener()
        thingActivator?.stop()

        clearCaches()
        resumeNext()
    }
}
