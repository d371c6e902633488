/*
 * Activates a wired device found over BLE through the multi-mode activator. start checks the scan
 * bean and relation id, then looks up the cached discovery data for that bean. Inside the callback
 * passed to getTokenThen, it copies the device, token, home and network settings into a
 * MultiModeActivatorBean. The activator's callbacks are turned into limit, error, success or
 * pause-state events on the builder's listener. The uniqueId that start records is shared with
 * stop, which uses it to stop that activation before calling resumeNext.
 */
package unnamed

import android.text.TextUtils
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
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.PauseStateData

class BleWiredActivateUseCase : BaseActiveUseCase(),IDeviceActiveResumeExt{

    /**
     * Unique id of the scanned device, copied in start. It tags log lines, error beans and the
     * success result, and it is the key stop passes to stopActivator. It stays null until start
     * gets past its first parameter check.
     */
    private var uniqueId: String? = null


    override fun start(builder: ThingDeviceActiveBuilder){
        // A missing scan bean or a relation id of zero or less fails at once with
        // INVALID_PARAMETER, and no activator is started.
        if (builder.getThingActivatorScanDeviceBean() == null || builder.getRelationId() <= 0){
            builder.getListener()
                .onActiveError(
                    createErrorBeanDefault(
                        errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        errorMsg = "",
                        mode = ThingDeviceActiveModeEnum.BLE_WIRED
                    )
                )
            return
        }
        // uniqueId is set before the cache lookup, so it stays set even when that lookup fails,
        // and a later stop still calls stopActivator with it.
        uniqueId = builder.getThingActivatorScanDeviceBean().uniqueId
        // The scan bean must have matching data in DiscoverDeviceDataCache. Without it, the same
        // INVALID_PARAMETER error is reported and start returns.
        val discoverData =
            DiscoverDeviceDataCache.getDiscoverDeviceData(builder.getThingActivatorScanDeviceBean()) ?: run {
                builder.getListener()
                    .onActiveError(
                        createErrorBeanDefault(
                            errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            errorMsg = "",
                            mode = ThingDeviceActiveModeEnum.BLE_WIRED
                        )
                    )
                return
            }
        // The cached scan bean replaces the builder's own, because every device field copied into
        // the activator bean below is read from getScanDeviceBean.
        builder.setScanDeviceBean(discoverData.scanDeviceBean)
        // A null password is replaced by an empty string before the token step, so later reads of
        // getPassword get a non-null value.
        if (builder.getPassword() == null){
            builder.setPassword("")
        }
        // Everything below runs as the lambda given to getTokenThen with mode BLE_WIRED, and
        // builder.getToken() is read only inside it.
        getTokenThen(builder, ThingDeviceActiveModeEnum.BLE_WIRED){
            val bean = MultiModeActivatorBean().apply {
                this.deviceType = builder.getScanDeviceBean().deviceType
                this.uuid = builder.getScanDeviceBean().uuid
                this.address = builder.getScanDeviceBean().address
                this.mac = builder.getScanDeviceBean().mac
                this.token = builder.getToken()
                this.productId = builder.getScanDeviceBean().productId
                this.flag = builder.getScanDeviceBean().flag
                this.homeId = builder.getRelationId()
                // The builder's timeout is multiplied by 1000 as a Long, so a value of 120 becomes
                // 120000 for the activator bean.
                this.timeout = builder.getTimeOut() * 1000L
                // Static IP settings are copied only when a config is present. Otherwise ip,
                // gateway, subnet mask and dns keep the bean's defaults.
                builder.getStaticIpConfig()?.let { config ->
                    ip = config.ipAddress
                    gateway = config.gateway
                    subnetMask = config.mask
                    dns = config.dns
                }
                setExtendsData(builder.getExtensions())
            }
            logStepMessage("realActivate: deviceBean uuid: ${uniqueId},name：${builder.getScanDeviceBean().getName()}")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().startActivator(
                bean,
                object : IExtMultiModeActivatorListener {
                    override fun onFailure(code: Int, msg: String?, any: Any?) {
                        logStep("onFailure:uuid=${uniqueId}  code = $code  msg = $msg ")
                        // When the failure payload is a ConfigErrorBean, it is first offered to
                        // createLimitBean. A non-null limit bean is reported through
                        // onActiveLimited instead of onActiveError, and the method returns.
                        if(any is ConfigErrorBean) {
                            val limitBean = createLimitBean(
                                errorBean = any as ConfigErrorBean?, id = uniqueId , mode = ThingDeviceActiveModeEnum.BLE_WIRED)
                            if(limitBean != null){
                                builder.getListener().onActiveLimited(limitBean)
                                return
                            }
                        }

                        // Any other failure becomes an error bean carrying the code as a string.
                        // wifiError is true only when that string equals the WIFI_PASSWORD_ERROR
                        // code.
                        builder.getListener().onActiveError(
                            createErrorBean(
                                errorCode = code.toString(),
                                errorMsg = msg,
                                mode = ThingDeviceActiveModeEnum.BLE_WIRED,
                                uuid = uniqueId,
                                wifiError = TextUtils.equals(
                                    code.toString(),
                                    ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                                )
                            )
                        )

                    }

                    override fun onSuccess(bean: DeviceBean?) {
                        // A null DeviceBean on success is dropped, so the listener gets neither a
                        // success nor an error for it.
                        bean ?: return
                        logStepMessage( "onSuccess: deviceBean = ${bean.name}")
                        // Before delivery, the device bean is combined with uniqueId by
                        // ActiveResultFactory.
                        val deviceUniqueInfo =
                            ActiveResultFactory.withUniqueId(bean, uniqueId )
                        builder.getListener().onActiveSuccess(deviceUniqueInfo)
                    }

                    override fun onActivatorStatePauseCallback(data: PauseStateData?) {
                        logStepMessage("onActivatorStatePauseCallback: configStage = ${data?.configStage}" +
                            "  status =  ${data?.status}")
                        // Pause-state events are passed on only when the listener also implements
                        // IThingDeviceStatePauseActiveListener. They are rebuilt as
                        // ThingActivatorPauseStateBean from the uuid, stage and status.
                        if (builder.getListener() is IThingDeviceStatePauseActiveListener){
                            (builder.getListener() as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                                ThingActivatorPauseStateBean(
                                    uuid = data!!.uuid,// 设备 uuid
                                    configStage = data.configStage,// 设备激活配网的阶段
                                    status = data.status// 设备配网阶段的状态
                                )
                            )
                        }
                    }

                })
        }
    }

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>) {

    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {

    }

    override fun stop() {

        // stopActivator is called only when uniqueId is non-empty, which means start got past its
        // first check. resumeNext runs in every case.
        if (!TextUtils.isEmpty(uniqueId)) {
            logi("stopMultModeActivator", TAG)
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .stopActivator(uniqueId)
        }
        resumeNext()
    }




    companion object{
        private const val TAG = "BleWiredActivateUseCase"
    }
}
