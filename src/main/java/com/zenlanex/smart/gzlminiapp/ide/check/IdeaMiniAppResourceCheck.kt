/*
 * Fetches a mini app package from the IDE, checks it against local device and group data, and
 * turns it into the MiniAppInfo that later checks use. doCheck stores the builder and callback,
 * sends an RPC, and pauses the chain. The IDE's reply comes back to this same object through
 * MiniAppPackageCallback, which calls onSuccess or onFail. onSuccess fills in the shared
 * CheckBuilder and its extraBundle, and registers the app. In preview mode it continues at once;
 * otherwise it first downloads the package on an IO thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppIDEInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.impl.MiniAppPackageCallback
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.util.deepCopy

/**
 * Acts both as a chain check and as the RPC result receiver, so the package reply reaches the same
 * instance that sent the request.
 */
class IdeaMiniAppResourceCheck : IDEBaseEntranceCheck(), IGZLRPCCallback<GZLIDEMiniAppPackageBean?> {
    /**
     * Both fields are set in doCheck and read later by the asynchronous onSuccess and onFail
     * handlers; a new doCheck on the same instance replaces them.
     */
    var checkBuilder: BaseEntranceCheck.CheckBuilder? = null
    var callback: IGZLResultCallback<Any?>? = null

    override fun doCheck(builder: BaseEntranceCheck.CheckBuilder?, callback: IGZLResultCallback<Any?>?): CheckAction {
        GZLLog.logInfo(TAG, " start IdeaMiniAppResourceCheck...")
        checkBuilder = builder
        this.callback = callback
        // The only parameter sent is langKey, the app language that GZLWrapper.getLang reports for
        // the application context.
        val request = SocketRequest(
            JsonRPC2.IDEMethodType.IDE_2_GetMiniAppPackage.method,
            JSONObject().apply {
                put(
                    "langKey",
                    GZLWrapper.getLang(MicroContext.getApplication())
                )
            },
            JsonRPC2.IDEMethodType.IDE_GetMiniAppPackage.desc
        )
        IDEMessageService.getInstance()
            .sendRequest(request, MiniAppPackageCallback(this))
        // WAITING keeps the chain paused until onSuccess calls continueOrFail or a failure result
        // is passed to callback.
        return CheckAction.WAITING
    }

    // 处理GZLIDEMiniAppPackageBean
    override fun onSuccess(bean: GZLIDEMiniAppPackageBean?) {
        if (bean == null) {
            callback?.callback(GZLCheckResult<Any?>(false, "ide miniAppPackage result is null"))
            return
        }

        // The language file URL is kept in pendingValue, and IdeaRemoteLangCheck later reads it as
        // its download URL.
        checkBuilder?.pendingValue = bean.langUrl

        // panelNext only feeds the log line below; it becomes false once the panel branch finishes
        // without failing.
        var panelNext: Boolean = true
        if ((bean.isPanel())) {
            // For example, a route ending in "?deviceId=abc" yields "abc"; a route without that
            // parameter yields null, and the device test is skipped.
            val deviceId: String? = Uri.parse(bean.route).getQueryParameter("deviceId")
            if (deviceId != null && deviceId.isNotEmpty() && !GZLWrapper.hasDeviceBean(deviceId)) {
                val remind: String? =
                    GZLMiniAppUtil.getAppContext().getResources().getString(
                        R.string.gzl_ide_deviceId_not_exist
                    )
                GZLLog.logError("IDE", remind, null)
                callback?.callback(GZLCheckResult<Any?>(false, null, remind))
                return
            } else {
                val groupId: String? =
                    Uri.parse(bean.route).getQueryParameter("groupId")

                // A groupId that doesn't parse as a Long reaches hasGroupBean as null.
                if (groupId != null && groupId.isNotEmpty() && !GZLWrapper.hasGroupBean(groupId.toLongOrNull())) {
                    val remind: String? =
                        GZLMiniAppUtil.getAppContext().getResources().getString(
                            R.string.gzl_ide_groupId_not_exist
                        )
                    callback!!.callback(GZLCheckResult<Any?>(false, remind))
                    return
                } else {
                    // Only a numeric groupId is stored; a non-numeric one leaves the builder's
                    // groupId as it was.
                    groupId?.toLongOrNull()?.let { checkBuilder?.groupId = it }
                    // IdeaRemoteLangCheck uses appType 3 to choose its panel i18n callback.
                    checkBuilder?.miniApp?.appType = 3

                    // Product id and i18n time are both looked up with the same deviceId and
                    // groupId pair, either of which may be null.
                    val productId = GZLWrapper.getPanelProductId(
                        deviceId,
                        groupId?.toLongOrNull()
                    )
                    val i18nTime = GZLWrapper.getPanelI18nTime(
                        deviceId,
                        groupId?.toLongOrNull()
                    )
                    // IdeaRemoteLangCheck passes these two values into its PanelI18nCallback.
                    checkBuilder?.entranceCode = productId
                    checkBuilder?.i18nVersion = i18nTime

                    // extraId is written only when a deviceId was found, but devType, productId
                    // and timestamp are always written.
                    val bundle = checkBuilder?.miniApp?.contextManager?.extraBundle
                    deviceId?.let {
                        bundle?.putString("extraId", it)
                    }
                    bundle?.putInt("devType", 3)
                    bundle?.putString("productId", productId)
                    bundle?.putLong("timestamp", i18nTime)
                }
            }
            panelNext = false
        }

        GZLLog.logInfo("IdeaMiniAppResourceCheck", "panelNext ${panelNext}")
        GZLLog.logInfo(TAG, bean.toString())

        val route = bean.route
        // If the mini app has no extraBundle, the route is not parsed into it.
        val contextManager = checkBuilder?.miniApp?.contextManager?.extraBundle
        contextManager?.let {
            GZLMiniAppUtil.parseMiniAppParams(
                it,
                route
            )
        }

        val miniAppID = bean.info.miniProgramId
        checkBuilder?.miniApp?.miniAppId = miniAppID
        // Debugging is switched on for this miniAppID by passing true.
        GZLDebugUtil.setBoolOverride(miniAppID, true)

        // The mini app is registered under the IDE's miniProgramId and the device id (extraId) before
        // its info is built.
        GZLMiniAppManager.getInstance().addMiniApp(checkBuilder?.miniApp, miniAppID, contextManager?.getString("extraId"))

        // Construct the MiniAppInfo
        val miniAppInfo = MiniAppInfo().apply {
            this.miniProgramId = bean.info.miniProgramId
            this.versionCode = "1.0.0"
            this.miniProgramName = bean.info.miniProgramName
            this.codeDownloadUrl = bean.info.codeDownloadUrl
            this.incCodeDownloadUrl = bean.info.incCodeDownloadUrl
            this.versionType = 100
            // Each of the nine auth lists goes through deepCopy instead of being assigned straight
            // from the bean.
            this.authControlVO =
                AuthControl().apply {
                    this.legalSocketDomainNameList = deepCopy(bean.info.authControlVO.legalSocketDomainNameList)
                    this.legalUdpDomainNameList = deepCopy(bean.info.authControlVO.legalUdpDomainNameList)
                    this.legalUploadFileDomainNameList = deepCopy(bean.info.authControlVO.legalUploadFileDomainNameList)
                    this.legalDownloadFileDomainNameList = deepCopy(bean.info.authControlVO.legalDownloadFileDomainNameList)
                    this.legalRequestDomainNameList = deepCopy(bean.info.authControlVO.legalRequestDomainNameList)
                    this.staticResourceNameList = deepCopy(bean.info.authControlVO.staticResourceNameList)
                    this.authApiList = deepCopy(bean.info.authControlVO.authApiList)
                    this.routerList = deepCopy(bean.info.authControlVO.routerList)
                    this.legalWebviewDomainNameList = deepCopy(bean.info.authControlVO.legalWebviewDomainNameList)
                }
            // IdeaRemoteLangCheck prefers this langKey over the device language.
            this.miniAppIDEInfoBean = MiniAppIDEInfoBean().apply {
                this.ideVersion = 2
                this.langKey = bean.langKey
            }
            // The package's functionalUrl becomes the download URL of the functional info.
            this.functionalInfoVO = FunctionalInfoBean().apply { codeDownloadUrl = bean.functionalUrl }
        }

        // 如果是预览，添加 widgetInfoVO
        checkBuilder?.let {
            if (it.isPreview == true) {
                miniAppInfo.widgetInfoVO = MiniWidgetInfo().apply {
                    // The random number is the current time in milliseconds as text, so it changes
                    // on each preview.
                    this.randomNumber = System.currentTimeMillis().toString()
                    this.codeDownloadUrl = bean.info.codeDownloadUrl
                }
            }
        }

        // The IDEMessageService singleton now holds this info, in place of any earlier one.
        IDEMessageService.getInstance().miniAppInfo = miniAppInfo

        val builder = checkBuilder
        // In preview mode nothing is downloaded; appInfo is set and the chain moves on right away.
        if (builder?.isPreview == true) {
            builder.appInfo = miniAppInfo
            continueOrFail(builder, callback)
            return
        }

        // 需要下载所有资源
        // The download runs on an IO thread, so continuing or failing also happens on that thread.
        // appInfo is set only after a successful download.
        ThreadPoolManager.executeIo {
            GZLLog.logInfo(TAG, "download package of ${bean.info.miniProgramId}")
            // Only the exact return value 90909090 counts as success, and any other value reports
            // a download failure; the downloader is told whether the IDE channel is a WebSocket.
            if (GZLMiniAppDownloader.downloadMiniApp(miniAppInfo, MqttClientService.isWebSocketChannel()) == 90909090) {
                checkBuilder?.appInfo = miniAppInfo
                continueOrFail(checkBuilder, callback)
            } else {
                callback?.callback(GZLCheckResult<Any?>(false, "ide miniAppPackage download failed"))
            }
        }

    }

    /**
     * The message from the RPC layer is logged and passed on unchanged as the failure text.
     */
    override fun onFail(msg: String) {
        GZLLog.logError("IDE", msg, null)
        callback?.callback(GZLCheckResult<Any?>(false, msg))
    }

    companion object {
        const val TAG: String = "IDE IdeaMiniAppResourceCheck"
    }
}
