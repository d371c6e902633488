/*
 * Activates a scanned device in multi-mode, checking first whether its product id may be replaced,
 * and also answers Wi-Fi list queries and resume requests. start validates the builder and swaps
 * in the scan bean held by DiscoveredDeviceStore. It then either checks the pid relation or goes
 * straight to getOrCreateToken, whose trailing lambda calls startMultiModeActivator. deviceUuid is
 * the shared state: start and requestWifiList set it, and stop, the BLE Wi-Fi query and the
 * activator callbacks read it. Results return through the builder's listener as success, limit,
 * pause or error events.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean

/**
 * Multi-mode activation that may replace the device's product id before activating.
 */
class MultModeActivateUseCase : BaseActivateUseCase(), IDeviceActiveResumeExt{

    /**
     * Unique id of the device in the current run. start writes it before the store lookup, so a
     * later stop still issues stopActivator even when start returned at that lookup.
     * requestWifiList overwrites it when given a scan bean.
     */
    private var deviceUuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Requires a non-empty ssid, a scan bean and a positive relationId, so a relationId of 0
        // or -1 is rejected. Any miss reports INVALID_PARAMETER with REPLACE_PID_MULT_MODE and
        // ends start.
        if (TextUtils.isEmpty(builder.ssid) ||
            builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0
        ) {
            builder.listener.onActiveError(
                createError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
                )
            )
            return
        }

        deviceUuid = builder.thingActivatorScanDeviceBean.uniqueId

        // When the store has no entry for the bean, start reports INVALID_PARAMETER and returns.
        val validBean = DiscoveredDeviceStore.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
        if (validBean == null) {
            builder.listener.onActiveError(
                createError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
                )
            )
            return
        }
        // Puts the store's scan bean on the builder; startMultiModeActivator later reads
        // builder.scanDeviceBean for the device fields.
        builder.setScanDeviceBean(validBean.scanDeviceBean)
        // A null password is replaced by an empty string, so the activator bean gets a non-null
        // pwd.
        if (builder.password == null) {
            builder.setPassword("")
        }
        val scanDeviceBean = builder.thingActivatorScanDeviceBean

        if (scanDeviceBean != null) {
            // The pid relation check runs only when both pid and categroyPid are non-empty.
            // Otherwise the token is requested with builder.replacePid and no check is made.
            if (!TextUtils.isEmpty(scanDeviceBean!!.pid) && !TextUtils.isEmpty(scanDeviceBean!!.categroyPid)) {
                ThingActivatorCoreKit.getCommonBizOpt()
                    .checkPidRelation(scanDeviceBean.pid!!, scanDeviceBean.categroyPid!!, object :
                        IResultResponse {
                        // A failed relation request ends the run with REPLACE_PID_INVALID and the
                        // device's uniqueId. The returned code and message are only logged.
                        override fun onError(errorCode: String?, errorMsg: String?) {
                            logw("checkPidRelation onFailure = $errorCode,$errorMsg")
                            builder.listener.onActiveError(
                                createError(
                                    ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode,
                                    "",
                                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                    scanDeviceBean.uniqueId
                                )
                            )
                        }

                        override fun onSuccess(relationValid: Any?) {
                            // The response is read as a Boolean. false reports REPLACE_PID_INVALID
                            // just like a request failure, and true proceeds to the token step.
                            val validPid = relationValid as Boolean
                            if (!validPid) {
                                logw("checkPidRelation onFailure: Pid relation check failed.")
                                    builder.listener.onActiveError(
                                        createError(
                                            ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode,
                                            "",
                                            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                            scanDeviceBean.uniqueId
                                        )
                                    )
                                return
                            }

                            logi("checkPidRelation onSuccess")
                            // After a valid relation, the token is requested against categroyPid
                            // rather than replacePid. The trailing lambda is what finally starts
                            // activation.
                            getOrCreateToken(
                                builder,
                                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                scanDeviceBean.categroyPid!!
                            ) {
                                startMultiModeActivator(builder)
                            }
                        }
                    })
            } else {
                getOrCreateToken(
                    builder,
                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                    builder.replacePid
                ) {
                    startMultiModeActivator(builder)
                }
            }
        } else {
            getOrCreateToken(
                builder,
                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                builder.replacePid
            ) {
                startMultiModeActivator(builder)
            }
        }
    }

    /**
     * The multi-mode activator is stopped only when a device uuid was recorded; resumeNext is
     * called in every case.
     */
    override fun stop() {
        if (!TextUtils.isEmpty(deviceUuid)) {
            logi("stopMultModeActivator", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .stopActivator(deviceUuid)
        }
        resumeNext()
    }

    /**
     * There are two query paths. With a scan bean, the device's config state is queried through
     * the multi-mode activator using the store's copy of the bean, which is null when the store
     * has none. Without a scan bean, the Wi-Fi list is fetched over BLE by uuid.
     */
    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
        if (requestBean.scanDeviceBean != null) {
            val queryBuilder = MultiModeQueryBuilder.Builder()
            queryBuilder.setHomeId(requestBean.spaceId)
            queryBuilder.setTimeout(requestBean.timeout)
            val validBean =
                DiscoveredDeviceStore.getDiscoverDeviceData(
                    requestBean.scanDeviceBean!!
                )
            queryBuilder.setScanDeviceBean(validBean?.scanDeviceBean)
            val queryMultiModeBuilder: MultiModeQueryBuilder = queryBuilder.build()
            deviceUuid = requestBean.scanDeviceBean?.uniqueId
            ThingOSActivator.activator().newMultiModeActivator()
                .queryDeviceConfigState(queryMultiModeBuilder, object : IThingResultCallback{
                    override fun onSuccess(o: Any?) {
                        // A null result yields an empty list. Otherwise each WiFiInfo becomes a
                        // ThingActiveWifiInfoBean with ssid, rssi, sec and a fourth argument of 1,
                        // which the BLE path below does not pass.
                        val wifiInfos = o as List<WiFiInfo>?
                        if (wifiInfos != null) {
                            val wifiInfoList: List<*> =
                                wifiInfos.map { wiFiInfo ->
                                    ThingActiveWifiInfoBean(
                                        wiFiInfo.getSsid(),
                                        wiFiInfo.getRssi(),
                                        wiFiInfo.getSec(),
                                        1
                                    )
                                }
                            callback.onSuccess(wifiInfoList)
                        } else {
                            callback.onSuccess(emptyList<ThingActiveWifiInfoBean>())
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback.onError(errorCode, errorMessage)
                    }
                })
        } else {
            // An empty requestBean.uuid falls back to the deviceUuid recorded by an earlier start
            // or requestWifiList call.
            val queryWifiSetting = QueryWifiSetting.Builder()
                .setSize(requestBean.size)
                .setTimeout(requestBean.timeout)
                .setUuid(if (requestBean.uuid.isEmpty()) deviceUuid else requestBean.uuid)
                .build()

            ThingActivatorDeviceCoreKit.getBleManager().queryWifiListForDeviceScan(
                queryWifiSetting
            ,object :IThingResultCallback {


                    override fun onSuccess(o: Any?) {
                        // Null and empty results both produce an empty list, so this path always
                        // ends in callback.onSuccess.
                        val wifiInfos = o as List<WiFiInfo>?
                        val wifiInfoList =
                            if (wifiInfos != null && wifiInfos.isNotEmpty())
                                wifiInfos.map { wiFiInfo ->
                                    ThingActiveWifiInfoBean(
                                        wiFiInfo.getSsid(),
                                        wiFiInfo.getRssi(),
                                        wiFiInfo.getSec()
                                    )
                                }
                                else emptyList<ThingActiveWifiInfoBean>()
                        callback.onSuccess(wifiInfoList)
                    }

                    // BLE query errors are forwarded to the caller's callback unchanged.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback.onError(errorCode, errorMessage)
                    }
                }
            )
        }
    }

    /**
     * Forwards the resume type, uuid, ssid and password to the multi-mode activator. The returned
     * result is only logged, and no listener is told about it.
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        val resumeActivatorBean =
            ResumeActivatorBean.Builder()
                .setResumeType(resumeActiveBean.resumeType)
                .setUuid(resumeActiveBean.uuid)
                .setSsid(resumeActiveBean.ssid)
                .setPassword(resumeActiveBean.pwd)
                .build()

        val result = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .resumeActivator(resumeActivatorBean)

        logStepMessage("resumeActive--result:$result")
    }

    /**
     * Copies the device fields from builder.scanDeviceBean, and the Wi-Fi credentials, token and
     * relationId from the builder, into a MultiModeActivatorBean. It then starts activation with a
     * listener that turns success, failure and pause events into calls on the builder's listener.
     */
    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        val multiModeActivatorBean = MultiModeActivatorBean()

        val scanDeviceBean = builder.scanDeviceBean

        multiModeActivatorBean.apply {
            this.deviceType = scanDeviceBean.deviceType
            this.uuid = scanDeviceBean.uuid
            this.address = scanDeviceBean.address
            this.mac = scanDeviceBean.mac
            this.ssid = builder.ssid
            this.pwd = builder.password
            this.token = builder.token
            this.productId = scanDeviceBean.productId
            this.flag = scanDeviceBean.flag
            this.homeId = builder.relationId
            // 1000 * 60L gives 60000 ms for phase one. timeOut is multiplied by 1000, so a timeOut
            // of 100 becomes 100000.
            this.phase1Timeout = 1000 * 60L
            this.timeout = 1000 * builder.timeOut.toLong()
            this.bleActive = false
            setExtendsData(builder.getExtensions())
        }

        logStepMessage("realActivate: deviceBean uuid: $deviceUuid,name：${builder.scanDeviceBean.name}")

        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startActivator(multiModeActivatorBean, object : IExtMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {

                    // A null device ends the callback with no listener call. A non-null one is
                    // wrapped by ActiveResultFactory together with deviceUuid before it reaches
                    // onActiveSuccess.
                    if (deviceBean == null) return
                    logStepMessage("onSuccess: deviceBean = " + deviceBean.name)
                    builder.listener.onActiveSuccess(
                        ActiveResultFactory.buildDeviceBean(
                            deviceBean, deviceUuid
                        )
                    )
                }

                override fun onFailure(code: Int, msg: String?, data: Any?) {
                    logStep("onFailure:uuid=$deviceUuid  code = " + code + "  msg = " + msg + " ")

                    // A ConfigErrorBean payload is first passed to createLimitBean, and when that
                    // returns a bean, onActiveLimited is called instead of an error report. A null
                    // bean falls through to the normal error below.
                    if (data is ConfigErrorBean) {
                        val limitBean = createLimitBean(
                            data,
                            deviceUuid,
                            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
                        )
                        if (limitBean != null) {

                            builder.listener.onActiveLimited(limitBean)
                            return
                        }
                    }

                    // The numeric code is compared as a string with the errorCode of
                    // WIFI_PASSWORD_ERROR; a match sets the invalidPassword flag passed to
                    // createError.
                    val invalidPassword = TextUtils.equals(
                        code.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    builder.listener.onActiveError(
                        createError(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                            deviceUuid,
                            invalidPassword
                        )
                    )
                }

                override fun onActivatorStatePauseCallback(pauseStateData: PauseStateData?) {
                    logStepMessage("onActivatorStatePauseCallback: configStage = " + pauseStateData?.configStage + "  status =  "+ pauseStateData?.status)
                    // Pause events reach the listener only when it implements
                    // IThingDeviceStatePauseActiveListener; otherwise they are only logged. The
                    // uuid, configStage and status are copied into a ThingActivatorPauseStateBean.
                    if (builder.listener is IThingDeviceStatePauseActiveListener) {
                        (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                            ThingActivatorPauseStateBean(
                                pauseStateData!!.uuid,
                                pauseStateData.configStage,
                                pauseStateData.status
                            )
                        )
                    }
                }
            })
    }
}
