/*
 * Runs multi-mode device activation: start() checks its arguments, looks the scanned device up in
 * SearchDeviceInfoCache, gets a token through the base class, and then hands a filled
 * MultiModeActivatorBean to a new multi-mode activator. The activator's pause, failure and success
 * callbacks are turned into calls on the builder's listener. requestWifiList() asks for nearby
 * Wi-Fi networks in one of two ways, and resumeActive() passes resume settings straight to the
 * activator. The uuid field is shared state: requestWifiList() and start() write it, and stop(),
 * the logs, the result beans and the Wi-Fi fallback read it.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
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

class MultiModeActivateUseCase : BaseActivateUseCase(), IDeviceActiveResumeExt {

    /**
     * Holds the unique id of the last device passed to start() or to the scan-bean path of
     * requestWifiList(). stop() uses it to name the activator to stop, and the BLE Wi-Fi query
     * uses it when the request carries an empty uuid.
     */
    @JvmField
    var uuid: String? = null

    /**
     * Copies the resume type, uuid, SSID and password from the kit builder into a
     * ResumeActivatorBean. It calls resumeActivator on a new multi-mode activator and only logs
     * the result that comes back.
     */
    override fun resumeActive(
        resumeActiveBean: ThingResumeActiveBuilder
    ) {
        val resumeActivatorBean =
            ResumeActivatorBean.Builder().setResumeType(resumeActiveBean.resumeType)
                .setUuid(resumeActiveBean.uuid).setSsid(resumeActiveBean.ssid)
                .setPassword(resumeActiveBean.pwd)
                .build()
        logStepMessage(
            "resumeActive--result:" + ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().resumeActivator(resumeActivatorBean))
    }

    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // A request that carries a scan device bean goes through the activator's
        // queryDeviceConfigState. Any other request goes through the BLE manager's
        // queryWifiListForDeviceScan, which is keyed by uuid.
        if (requestBean.scanDeviceBean != null) {
            val queryBuilder = MultiModeQueryBuilder.Builder()
            queryBuilder.setHomeId(requestBean.spaceId)
            queryBuilder.setTimeout(requestBean.timeout)

            // If the cache has no entry for this scan bean, the lookup returns null, and null is
            // what gets set on the query builder.
            val scanDeviceBean = SearchDeviceInfoCache.getSearchDeviceInfoCache(
                requestBean.scanDeviceBean!!
            )?.scanDeviceBean
            queryBuilder.setScanDeviceBean(scanDeviceBean)
            val builder = queryBuilder.build()
            // The uuid is remembered here so that a later stop() or uuid-less Wi-Fi query refers
            // to this device.
            uuid = requestBean.scanDeviceBean?.uniqueId
            ThingOSActivator.activator().newMultiModeActivator()
                .queryDeviceConfigState(builder, object : IThingResultCallback<List<WiFiInfo>> {
                    override fun onSuccess(data: List<WiFiInfo>?) {
                        // A null result list is reported as an empty list, so the caller's
                        // onSuccess never gets null.
                        callback.onSuccess(data?.map {
                            ThingActiveWifiInfoBean(
                                it.ssid,
                                it.rssi,
                                it.sec,
                                1
                            )
                        } ?: emptyList())
                    }

                    override fun onError(code: String?, error: String?) {
                        callback.onError(code, error)
                    }
                })
            // Returns so the BLE query below does not also run for the same request.
            return
        }
        // ifEmpty falls back to the stored uuid. For example, an empty requestBean.uuid after
        // start() has stored "abc" queries "abc".
        val builder = QueryWifiSetting.Builder().setSize(requestBean.size).setTimeout(requestBean.timeout)
            .setUuid(requestBean.uuid.ifEmpty { uuid }).build()

        ThingActivatorDeviceCoreKit.getBleManager()
            .queryWifiListForDeviceScan(
                builder, object : IThingResultCallback<List<WiFiInfo>> {
                    override fun onSuccess(data: List<WiFiInfo>?) {
                        // Unlike the scan-bean path above, this one builds each result bean with
                        // only three arguments.
                        callback.onSuccess(
                            data?.map {
                                ThingActiveWifiInfoBean(
                                    it.ssid,
                                    it.rssi,
                                    it.sec
                                )
                            } ?: emptyList()
                        )
                    }

                    override fun onError(code: String?, error: String?) {
                        callback.onError(code, error)
                    }
                }
            )
    }

    /**
     * Activation is refused with INVALID_PARAMETER when there is no scan bean or the relation id
     * is not positive. It is also refused when the SSID is empty and there is no static IP config,
     * so an empty SSID is accepted only together with a static IP setup. For example, relationId 0
     * fails at once.
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        val staticIpConfig = builder.getStaticIpConfig()
        if (builder.getThingActivatorScanDeviceBean() == null || builder.getRelationId() <= 0 || (staticIpConfig == null && TextUtils.isEmpty(
                builder.getSsid()
            ))
        ) {
            builder.getListener()
                .onActiveError(
                    createErrorBeanDefault(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.BLE_WIFI
                    )
                )
            return
        }
        // uuid is set before the cache check, so a later stop() passes it to stopActivator even
        // when start() returns early below.
        uuid = builder.getThingActivatorScanDeviceBean().uniqueId
        val scanDeviceBean = SearchDeviceInfoCache
            .getSearchDeviceInfoCache(builder.getThingActivatorScanDeviceBean())
        // A cache miss is reported with the same INVALID_PARAMETER code as the argument checks
        // above.
        if (scanDeviceBean == null) {
            // 数据不存在
            builder.getListener()
                .onActiveError(
                    createErrorBeanDefault(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.BLE_WIFI
                    )
                )
            return
        }
        // Replaces the builder's scan bean with the cached one. The activator bean below reads the
        // device type, uuid, address, MAC, product id and flag from it.
        builder.scanDeviceBean = scanDeviceBean.scanDeviceBean
        // A null password is normalized to an empty string, so the activator bean's pwd is never
        // null.
        if (builder.getPassword() == null) {
            builder.setPassword("")
        }
        // The activation body is handed to getTokenThen and reads builder.getToken() inside it.
        getTokenThen(
            builder,
            ThingDeviceActiveModeEnum.BLE_WIFI
        ) {
            val multiModeActivatorBean = MultiModeActivatorBean()
            val scanDeviceBean1 = builder.getScanDeviceBean()
            multiModeActivatorBean.deviceType = scanDeviceBean1.getDeviceType()
            multiModeActivatorBean.uuid = scanDeviceBean1.getUuid()
            multiModeActivatorBean.address = scanDeviceBean1.getAddress()
            multiModeActivatorBean.mac = scanDeviceBean1.getMac()
            multiModeActivatorBean.ssid = builder.getSsid()
            multiModeActivatorBean.pwd = builder.getPassword()
            multiModeActivatorBean.token = builder.getToken()
            multiModeActivatorBean.productId = scanDeviceBean1.getProductId()
            multiModeActivatorBean.flag = scanDeviceBean1.getFlag()
            multiModeActivatorBean.homeId = builder.getRelationId()
            // phase1Timeout is fixed at 60000, and the overall timeout is getTimeOut() times 1000.
            // For example, 120 becomes 120000.
            multiModeActivatorBean.phase1Timeout = 60000L
            multiModeActivatorBean.timeout = builder.getTimeOut() * 1000L
            // bleActive is true for every active model except BLE_WIFI.
            multiModeActivatorBean.bleActive = builder.getActiveModel() !=
                    ThingDeviceActiveModeEnum.BLE_WIFI
            multiModeActivatorBean.setExtendsData(builder.getExtensions())
            // 静态 ip 配置
            val staticIpConfig1 = builder.getStaticIpConfig()
            // The static IP fields are filled only when a config exists. Otherwise they keep the
            // bean's defaults.
            if (staticIpConfig1 != null) {
                multiModeActivatorBean.ip = staticIpConfig1.ipAddress
                multiModeActivatorBean.gateway = staticIpConfig1.gateway
                multiModeActivatorBean.subnetMask = staticIpConfig1.mask
                multiModeActivatorBean.dns = staticIpConfig1.dns
            }
            logStepMessage("realActivate: deviceBean uuid: " + uuid + ",name：" + builder.getScanDeviceBean().name)
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .startActivator(multiModeActivatorBean, object : IExtMultiModeActivatorListener {
                    override fun onActivatorStatePauseCallback(
                        pauseStateData: PauseStateData?
                    ) {
                        logStepMessage("onActivatorStatePauseCallback: configStage = " + pauseStateData?.configStage + "  status =  " + pauseStateData?.status)
                        // Pause states are forwarded only when the listener also implements
                        // IThingDeviceStatePauseActiveListener. In that case pauseStateData is
                        // dereferenced with !!, so it must not be null.
                        if (builder.getListener() is IThingDeviceStatePauseActiveListener) {
                            val stateData = pauseStateData!!
                            (builder.getListener() as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                                ThingActivatorPauseStateBean(
                                    stateData.uuid,
                                    stateData.configStage,
                                    stateData.status
                                )
                            )
                        }
                    }

                    override fun onFailure(
                        code: Int,
                        error: String?,
                        data: Any?
                    ) {
                        logStep("onFailure:uuid=" + uuid + "  code = " + code + "  msg = " + error + " ")
                        // A ConfigErrorBean that createLimitBean turns into a limit bean is
                        // reported through onActiveLimited and ends the handling here. Any other
                        // failure, or a null limit bean, falls through to onActiveError.
                        if (data is ConfigErrorBean) {
                            val bean: ThingDeviceActiveLimitBean? = createLimitBean(
                                data,
                                uuid,
                                ThingDeviceActiveModeEnum.BLE_WIFI
                            )
                            if (bean != null) {
                                builder.getListener().onActiveLimited(bean)
                                return
                            }
                        }
                        // The integer code is compared as text with WIFI_PASSWORD_ERROR's code,
                        // and the result is passed to createErrorBean as wifiError.
                        val z =
                            TextUtils.equals(
                                code.toString(),
                                ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                            )
                        val actiError = createErrorBean(
                            code.toString(),
                            error,
                            ThingDeviceActiveModeEnum.BLE_WIFI,
                            uuid,
                            wifiError = z
                        )
                        builder.getListener().onActiveError(actiError)
                    }

                    override fun onSuccess(
                        deviceBean: DeviceBean?
                    ) {
                        // A null device ends the callback without any listener call.
                        if (deviceBean == null) {
                            return
                        }
                        logStepMessage("onSuccess: deviceBean = " + deviceBean.name)
                        // The success bean is built with the stored uuid, not with an id taken
                        // from deviceBean.
                        val createSuccessBean =
                            DeviceBeanConverter.createSuccessBean(
                                deviceBean,
                                uuid
                            )
                        builder.getListener().onActiveSuccess(createSuccessBean)
                    }
                })
        }
    }

    /**
     * stopActivator is called only when a uuid has been recorded. resumeNext() runs in every case,
     * even when there is nothing to stop.
     */
    override fun stop() {
        if (!TextUtils.isEmpty(uuid)) {
            logi(
                "stopMultModeActivator", "MultModeActivateUseCase"
            )
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .stopActivator(uuid)
        }
        resumeNext()
    }

    companion object
}
