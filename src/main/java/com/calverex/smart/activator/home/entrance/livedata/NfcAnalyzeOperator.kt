/*
 * Reads an NFC tag from an Intent and resolves the tag content to a ScanBean through ScanBusiness.
 * It then starts a direct-connection activation of the device whose uuid the bean carries, in the
 * current space. Callers enter through nfcLogic, which first sends a logged-out user to re-login.
 * Results are posted to finishActivityLiveData. True is posted right after a re-login request, or
 * 2 seconds after the device panel opens on success. False is posted for unsupported tag data,
 * empty content, a parse failure, a missing uuid, or an activation error or limit.
 */
package com.calverex.smart.activator.home.entrance.livedata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.bean.ScanActionDataBean
import com.calverex.smart.activator.home.entrance.bean.ScanBean
import com.calverex.smart.activator.home.entrance.business.ScanBusiness
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.nfc.INfcDataListener
import com.calverex.smart.sdk.api.nfc.IThingNfcManager
import com.calverex.smart.sdk.api.nfc.NfcData
import com.calverex.smart.sdk.bean.DeviceBean

class NfcAnalyzeOperator(private val context: Context) {

    private val TAG = "NfcAnalyzeOperator"

    /**
     * The plugin and service lookups are lazy and nullable, and when one yields null the step that
     * needs it is skipped.
     */
    private val thingDevicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val absPanelCaller: AbsPanelCallerService? by lazy {
        //获取设备跳转组件的服务
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    private val scanBusiness = ScanBusiness()

    /**
     * Built on first use from the device plugin with this operator's context; it is null when that
     * plugin is missing.
     */
    private val nfcManager: IThingNfcManager? by lazy {
        thingDevicePlugin?.getNfcManager(context)
    }

    /**
     * Every result uses postValue, so it can be sent from callback threads and reaches observers
     * on the main thread. If several posts arrive before delivery, only the last one is seen.
     */
    private val _finishActivityLiveData = MutableLiveData<Boolean>()
    val finishActivityLiveData: LiveData<Boolean>
        get() = _finishActivityLiveData


    /**
     * With a null intent or no NFC manager nothing is read and nothing is posted, so the observer
     * receives no result.
     */
    private fun tryHandleNfcData(intent: Intent?) {
        logi("tryHandleNfcData : nfcManager =$nfcManager")
        intent?: return
        nfcManager?.readNfcData(intent, nfcDataListener)
    }

    private val nfcDataListener =
        object : INfcDataListener {

            // A null nfcData, or any actionType and subType pair other than 0 and 0, falls through
            // to the false post at the end.
            override fun onNfcData(nfcData: NfcData?) {
                nfcData?.apply {
                    logi("onNfcData : $actionType , $subType , $content", TAG)
                    //仅处理 actionType == 0 且 subType == 0 的数据
                    if (actionType == 0 && subType == 0) {
                        if (content.isNullOrEmpty()) {
                            _finishActivityLiveData.postValue(false)
                            return
                        }
                        //解析内容
                        scanBusiness.parseScanResult(content,
                            object : Business.ResultListener<ScanBean?> {
                                override fun onFailure(
                                    bizResponse: BusinessResponse?,
                                    bizResult: ScanBean?,
                                    apiName: String?
                                ) {
                                    _finishActivityLiveData.postValue(false)
                                }

                                override fun onSuccess(
                                    bizResponse: BusinessResponse?,
                                    bizResult: ScanBean?,
                                    apiName: String?
                                ) {
                                    // A null bean or an empty actionName counts as a failure.
                                    if (bizResult == null ||
                                        bizResult?.actionName.isNullOrEmpty()
                                    ) {
                                        _finishActivityLiveData.postValue(false)
                                        return
                                    }
                                    logi("name : ${bizResult.actionName} , ${bizResult.actionData}")
                                    handleScanBean(bizResult)
                                }
                            })
                        // Parsing reports back through the listener, and returning here keeps the
                        // trailing false post from also firing.
                        return
                    }
                }
                _finishActivityLiveData.postValue(false)
            }

            override fun onError(errorCode: Int, errorMessage: String?, data: Any?) {
                loge("onNfcError : $errorCode , $errorMessage", TAG)
                _finishActivityLiveData.postValue(false)
            }

        }

    private fun handleScanBean(bizResult: ScanBean) {
        // actionData has no fixed type, so it is serialized to JSON and read back as
        // ScanActionDataBean. For example, a map holding uuid "a1" and pin "9" yields uuid "a1",
        // pin "9" and hotspotName null.
        val scanActionDataBean: ScanActionDataBean? = JSON.parseObject(
            JSON.toJSONString(bizResult.actionData),
            ScanActionDataBean::class.java
        )
        val uuid = scanActionDataBean?.uuid
        val pin = scanActionDataBean?.pin
        val hotspotName = scanActionDataBean?.hotspotName
        logi(
            "handleScanBean: uuid = $uuid ", TAG
        )
        // uuid goes to a non-null parameter, so a bean without a uuid is reported as a failure.
        if (uuid == null) {
            _finishActivityLiveData.postValue(false)
            return
        }
        activeLocalDevice(uuid, pin, hotspotName)
    }

    private fun activeLocalDevice(uuid: String, pin: String?, hotspotName: String?) {
        val activeBuilder = ThingDeviceActiveBuilder()
        //pin 不为空时通过 extensions 传入 pin 和 hotspotName
        if (!TextUtils.isEmpty(pin)) {
            val mapExt = mutableMapOf<String, String?>()
            mapExt["pin"] = pin
            mapExt["hotspotName"] = hotspotName
            // hotspotName goes in even when it is null, and the extensions are set only when pin
            // is non-empty.
            activeBuilder.setExtensions(mapExt.toMap())
        }

        // The relation id is the current space id taken from SDKOperateManager.
        activeBuilder
            .setActiveModel(ThingDeviceActiveModeEnum.DIRECT_CONNECTION)
            .setGroupType("homeGroup")
            .setUuid(uuid)
            .setRelationId(SDKOperateManager.getSpaceId())
            .setListener(object : IThingDeviceActiveListener {

                // onFind and onBind ignore their events, and only the final outcome posts a
                // result.
                override fun onFind(devId: String) {

                }

                override fun onBind(devId: String) {

                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logi("onActiveSuccess : deviceBean : ${deviceBean.devId}")
                    // The cast requires context to be an Activity. When absPanelCaller is null,
                    // the safe call skips the whole call, including the cast.
                    absPanelCaller?.goPanel(context as Activity, deviceBean)
                    //配网成功，2秒后通知关闭页面
                    Handler(Looper.getMainLooper()).postDelayed({
                        _finishActivityLiveData.postValue(true)
                    }, 2000)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    //配网失败，通知关闭页面
                    _finishActivityLiveData.postValue(false)
                }

                // A limit is reported the same way as an activation error.
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    _finishActivityLiveData.postValue(false)
                }
            })

        // A new active manager is created on each call, so each tag read starts its own
        // activation.
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(activeBuilder)
    }

    fun nfcLogic(intent: Intent?) {
        // When the user plugin is missing, the login check is skipped and the tag is read anyway.
        val loginService: IThingUserPlugin? = PluginManager.service(IThingUserPlugin::class.java)
        if (loginService != null && !loginService.userInstance.isLogin) {
            logi("is logout", TAG)
            val loginEventService: AbsLoginEventService =
                MicroContext.findServiceByInterface(AbsLoginEventService::class.java.name)
            loginEventService.reLogin(context, false)
            // True is posted without reading the tag, so the page can close once re-login has been
            // requested.
            _finishActivityLiveData.postValue(true)
            return
        }

        tryHandleNfcData(intent)
    }


}
