/*
 * Wraps the OTA logic plugin for one device and turns each asynchronous plugin callback into a
 * handler message. The message's what code is one of the companion constants: success goes through
 * resultSuccess and failure through resultError from BaseModel. The use case and plugin are looked
 * up once, at construction, and the init block registers this model, behind
 * OtaDataStatistProxyCallback, as the plugin's status listener, so pushed status changes reach
 * onStatusChanged. When no plugin was obtained, every plugin-backed call does nothing and posts no
 * message. getDeviceSecurityVersion does not use the plugin and instead makes a blocking network
 * request on the IO dispatcher.
 */
package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.stat.OtaDataStatistProxyCallback
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Real OTA upgrade data model, will call OTA plugin to finish real upgrade logic.
 */
class OtaUpgradeModel(
    private val devId: String,
    context: Context,
    handler: SafeHandler? = null
) : BaseModel(context, handler), IOtaModel, IOtaStatusListener {

    /**
     * Handler what codes posted by this model; each success code is followed by its failure code,
     * one higher.
     */
    companion object {
        const val TAG = "firmware_ota_OtaUpgradeModel"

        const val WHAT_OTA_STATUS_CHANGED = 9
        const val WHAT_FETCH_FIRMWARE_SUCCESS = 16
        const val WHAT_FETCH_FIRMWARE_FAIL = 17
        const val WHAT_QUERY_PROGRESS_SUCCESS = 18
        const val WHAT_QUERY_PROGRESS_FAIL = 19

        const val WHAT_GET_AUTO_SWITCH_SUCCESS = 20 //获取自动OTA开关状态成功
        const val WHAT_GET_AUTO_SWITCH_FAIL = 21 //获取自动OTA开关状态失败
        const val WHAT_SET_AUTO_SWITCH_SUCCESS = 22 //设置自动OTA开关结果成功
        const val WHAT_SET_AUTO_SWITCH_FAIL = 23 //设置自动OTA开关失败

        const val WHAT_CANCEL_WAKEUP_SUCCESS = 24
        const val WHAT_CANCEL_WAKEUP_FAIL = 25

        const val WHAT_GET_BATCH_OTA_LIST_SUCCESS = 32 // 获取批量升级设备列表请求成功
        const val WHAT_GET_BATCH_OTA_LIST_FAIL = 33 // 获取批量升级设备列表请求失败
        const val WHAT_CHECK_IS_SUPPORT_OTA_SUCCESS = 34 // 检查设备通道是否支持OTA成功
        const val WHAT_CHECK_IS_SUPPORT_OTA_FAIL = 35 // 检查设备通道是否支持OTA失败

        /**
         * API name requested by getDeviceSecurityVersion with version "4.1".
         */
        private const val API_GET_DEVICE_INFO = "thing.m.device.get"

    }

    /**
     * Resolved on the first read of otaMethod and then reused, including when DeviceUtils returns
     * null.
     */
    private val mOtaMethod: OtaMethod? by lazy {
        DeviceUtils.obtainOtaMethod(devId)
    }

    /**
     * Property initializers run in declaration order, so the use case exists before the next line
     * asks it for the plugin bound to devId; a null use case leaves the plugin null.
     */
    private var mOtaUseCase: IOtaUseCase? =
        OtaUseCaseManager.getInstance().otaUseCase
    private var mOtaPlugin: IOtaLogicPlugin? = mOtaUseCase?.obtainOtaLogicPlugin(devId)
    private val mUserPlugin by lazy {
        obtainUserPlugin()
    }

    /**
     * Runs after the property initializers, so mOtaPlugin is already set when the listener is
     * registered.
     */
    init {
        mOtaPlugin?.setOtaStatusListener(OtaDataStatistProxyCallback(this))
    }

    override val otaMethod: OtaMethod?
        get() = mOtaMethod

    /**
     * Passes type straight to the plugin; success posts a null payload.
     */
    override fun cancelWaitingToWakeUp(type: Int) {
        mOtaPlugin?.cancelWaking(type, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                resultError(WHAT_CANCEL_WAKEUP_FAIL, code, error)
            }

            override fun onSuccess() {
                resultSuccess(WHAT_CANCEL_WAKEUP_SUCCESS, null)
            }
        })
    }

    /**
     * Posts the FirmwareCheckResult, possibly null, under the batch list codes.
     */
    override fun checkDeviceBatchOta(devId: String) {
        mOtaPlugin?.checkBatchOta(object : IThingDataCallback<FirmwareCheckResult> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_GET_BATCH_OTA_LIST_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: FirmwareCheckResult?) {
                resultSuccess(WHAT_GET_BATCH_OTA_LIST_SUCCESS, result)
            }

        })
    }

    /**
     * The early return inside let hands back the plugin's answer; only without a plugin is the
     * freshly built default result returned.
     */
    override fun checkSupportUpgrade(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult {
        val result = UpgradeInfoCheckResult()
        mOtaPlugin?.let { return it.checkSupportUpgrade(upgradeInfoBeans) }
        return result
    }

    override fun continueUpgrade(isContinue: Boolean) {
        mOtaPlugin?.continueUpgrade(isContinue)
    }

    /**
     * Tears down the use case obtained from OtaUseCaseManager, while the onDestroy override
     * further down does nothing.
     */
    override fun destroy() {
        mOtaUseCase?.onDestroy()
    }

    /**
     * Posts the firmware list as the payload of WHAT_FETCH_FIRMWARE_SUCCESS, or the error code and
     * message on failure.
     */
    override fun fetchFirmwareInfo() {
        mOtaPlugin?.getFirmwareList(object : IThingDataCallback<List<out UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_FETCH_FIRMWARE_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                resultSuccess(WHAT_FETCH_FIRMWARE_SUCCESS, result)
            }
        })
    }

    override fun getAutoUpgradeState() {
        this.mOtaPlugin?.getAutoUpgradeStatus(object : IThingDataCallback<Boolean?> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_GET_AUTO_SWITCH_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: Boolean?) {
                resultSuccess(WHAT_GET_AUTO_SWITCH_SUCCESS, result)
            }
        })
    }

    /**
     * Switches to Dispatchers.IO because syncRequest blocks the calling thread, and the request
     * needs a logged-in session.
     */
    override suspend fun getDeviceSecurityVersion(): String? = withContext(Dispatchers.IO) {
        val response = Business().run {
            ApiParams(API_GET_DEVICE_INFO, "4.1").let {
                it.putPostData("devId", devId)
                it.setSessionRequire(true)
                val response = syncRequest(it, JSONObject::class.java)
                // A value is returned only when the business call succeeded, the result has a
                // "meta" object and its "secureVersion" is a String; a numeric secureVersion, for
                // example, yields null.
                if (response?.bizResponse?.isSuccess == true && response?.bizResult?.containsKey("meta") == true) {
                    val build = (response.bizResult as JSONObject?)?.getJSONObject("meta")
                    val solRes = build?.get("secureVersion")
                    if (solRes is String) {
                        solRes
                    } else null
                } else null
            }
        }

        return@withContext response
    }

    /**
     * Only obj is forwarded as the message payload; otaStatus is logged, and otaType and devId are
     * not used.
     */
    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        L.i(TAG, "receive ota status: " + otaStatus)
        resultSuccess(WHAT_OTA_STATUS_CHANGED, obj)
    }

    /**
     * Posts the ThingDevUpgradeStatusBean from the plugin under the progress codes.
     */
    override fun queryUpgradingProgress(firmwareType: Int) {
        mOtaPlugin?.getOtaProgress(object : IThingDataCallback<ThingDevUpgradeStatusBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_QUERY_PROGRESS_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: ThingDevUpgradeStatusBean?) {
                resultSuccess(WHAT_QUERY_PROGRESS_SUCCESS, result)
            }
        })
    }

    /**
     * Returns early when the cache or the entry for devId is absent. Otherwise it sets
     * upgradeStatus to 0, writes the entry back and saves version and channel as the current
     * version.
     */
    override fun setLocalDirectDevOtaFinish(version: String, channel: Int) {
        var firmwareInfo: FirmwareUpgradeInfoBean? =
            mOtaUseCase?.localDevFirmwareCache?.getFirmwareInfo(devId) ?: return
        firmwareInfo?.also {
            it.upgradeStatus = 0
            mOtaUseCase?.localDevFirmwareCache?.setFirmwareInfo(devId, it)
            mOtaUseCase?.localDevFirmwareCache?.saveCurrentVersion(devId, version, channel)
            L.i(TAG, "Sync local dev ota upgrade status succeed.")
        }
    }

    /**
     * Fetches the firmware list again before starting, with a loading view shown before the
     * request and hidden in both callbacks. On success, WHAT_FETCH_FIRMWARE_SUCCESS is posted
     * first, and then the same list, which may be null, is handed to the plugin's startUpgrade.
     */
    override fun startUpgrade() {
        mOtaPlugin?.let {
            ProgressUtils.showLoadViewInPage(mContext)
            mOtaPlugin?.getFirmwareList(object : IThingDataCallback<List<out UpgradeInfoBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    resultError(WHAT_FETCH_FIRMWARE_FAIL, errorCode, errorMessage)
                    ProgressUtils.hideLoadingViewInPage()
                }

                override fun onSuccess(result: List<UpgradeInfoBean>?) {
                    resultSuccess(WHAT_FETCH_FIRMWARE_SUCCESS, result)
                    mOtaPlugin?.startUpgrade(result)
                    ProgressUtils.hideLoadingViewInPage()
                }
            })
        }
    }

    /**
     * On success a null payload is posted. On failure the message is built by hand so that its
     * Result carries the opposite of the requested value: a failed attempt to turn auto upgrade on
     * carries false.
     */
    override fun switchAutoUpgradeState(isOpen: Boolean) {
        mOtaPlugin?.switchAutoUpgradeStatus(isOpen, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                val msg = mHandler.obtainMessage(WHAT_SET_AUTO_SWITCH_FAIL)
                Result(code, error).apply {
                    obj = !isOpen
                    msg.obj = this
                }
                mHandler.sendMessage(msg)
            }

            override fun onSuccess() {
                resultSuccess(WHAT_SET_AUTO_SWITCH_SUCCESS, null)
            }
        })
    }

    override fun cancelUpgrade(type: Int) {}

    override fun onDestroy() {}


    /**
     * Looks up the user plugin through PluginManager; it is called only when mUserPlugin is first
     * read.
     */
    private fun obtainUserPlugin(): IThingUserPlugin {
        return PluginManager.service(IThingUserPlugin::class.java)
    }

}
