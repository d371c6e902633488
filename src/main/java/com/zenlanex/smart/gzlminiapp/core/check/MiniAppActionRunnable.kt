/*
 * Runs one of several mini-app and IDE steps chosen by kind, casting the five untyped fields into
 * that step's roles. Kind 0 downloads the framework, tracks GZLFrameworkManager.status and
 * continues or fails the check chain. Kind 1 merges the mini app's strings for the current
 * language into its language JSON, saves it and continues the chain. Kind 10 points the mini app
 * or debug widget at a new code URL for a hot reload, downloads if needed, then posts a kind 11
 * runnable to the main thread. Kind 11, like any unlisted kind, falls through to the final step:
 * it closes the dialog, answers the socket request and triggers the reload.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaI18nCheck
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * 按 kind 分发的 Runnable。
 */
class MiniAppActionRunnable(val target: Any?, val payload: Any?, val extra: Any?, val callback: Any?, val context: Any?, val kind: Int) : Runnable {

    /**
     * Shortcut for kind 1; it takes context before callback while the primary constructor takes
     * callback before context, so the two are swapped into their slots here.
     */
    constructor(target: GZLPanelI18n.UpdateStatus?, payload: IdeaI18nCheck, extra: BaseEntranceCheck.CheckBuilder, context: String?, callback: IGZLResultCallback<Any?>?) : this(target, payload, extra, callback, context, 1) {
    }

    override fun run() {
        when (kind) {
            0 -> {
                val frameworkCheck = target as MiniAppFrameworkCheck
                val frameworkInfo = payload as MiniAppFrameworkInfo
                val checkBuilder = extra as BaseEntranceCheck.CheckBuilder
                val taskResultCallback = callback as IGZLResultCallback<Any?>
                val context = context as Context
                // Status is 1 while downloading, then 2 on success or -1 on any other returned
                // code.
                GZLFrameworkManager.status = 1
                val downloadCode = GZLFrameworkManager.downloadFramework(frameworkInfo)
                // 90909090 为成功码
                GZLFrameworkManager.status = if (downloadCode == 90909090) 2 else -1
                if (downloadCode == 90909090) {
                    GZLMiniAppTrackUtils.traceAppEvent(checkBuilder.miniApp, "framework_prepared")
                    frameworkCheck.continueOrFail(checkBuilder, taskResultCallback)
                } else {
                    // The failure result carries the download code as text, e.g. 404 becomes
                    // "404", with the localized framework tip as message and no data.
                    taskResultCallback.callback(GZLCheckResult<Any?>(false, downloadCode.toString(), context.getString(R.string.dtools_miniapp_jssdkurl_fail_tips), null))
                }
                return
            }

            1 -> {
                val updateStatus = target as GZLPanelI18n.UpdateStatus?
                val i18nCheck = payload as IdeaI18nCheck
                val i18ncStr = i18nCheck.lang
                val checkBuilder = extra as BaseEntranceCheck.CheckBuilder
                val miniAppId = context as String?
                val taskResultCallback = callback as IGZLResultCallback<Any?>?
                val mergedJson = if (updateStatus == GZLPanelI18n.UpdateStatus.NO_NEED) {
                    val miniAppI18nJson: JSONObject? = JSON.parseObject(GZLFileUtils.readFileAsString(GZLPanelI18n.getLangFilePath(checkBuilder.groupId, checkBuilder.miniApp?.miniAppId, checkBuilder.entranceCode)))
                    i18nCheck.miniAppI18nJson = miniAppI18nJson
                    IdeaI18nCheck.mergeJson(miniAppI18nJson?.getString(i18ncStr), IdeaI18nCheck.loadI18nStrings(checkBuilder))
                } else {
                    val miniAppI18nJson: JSONObject? = JSON.parseObject(GZLAtopRequest.requestI18nSync(checkBuilder.entranceCode).bizResult as String?)
                    i18nCheck.miniAppI18nJson = miniAppI18nJson
                    IdeaI18nCheck.mergeJson(miniAppI18nJson?.getString(i18ncStr), IdeaI18nCheck.loadI18nStrings(checkBuilder))
                }
                // The merged strings replace only the current lang entry, so other languages in
                // the saved JSON stay as parsed; when parsing gave null the put is skipped.
                i18nCheck.miniAppI18nJson?.put(i18ncStr, mergedJson)
                GZLPanelI18n.requestLangFile(miniAppId, checkBuilder.entranceCode, checkBuilder.groupId, JSON.toJSONString(i18nCheck.miniAppI18nJson), checkBuilder.miniApp?.panelId, object : IGZLResultCallback2<String> {
                    // The saved language file lets the check chain go on; a failure ends it.
                    override fun onSuccess(result: String?) = i18nCheck.continueOrFail(checkBuilder, taskResultCallback)
                    // On failure the returned text becomes the result message; with no task
                    // callback it is dropped.
                    override fun onFail(result: String?) { taskResultCallback?.callback(GZLCheckResult<Any?>(false, result)) }
                })
                return
            }

            // Kinds 2 to 9 are the reporter's, the device, home-data and avatar handlers' own
            // steps; those classes run them themselves and none posts them here.
            2, 3, 4, 5, 6, 7, 8, 9 -> {
                GZLLog.logWarn("MiniAppActionRunnable", "kind $kind is not run here")
                return
            }

            10 -> {
                val data = target as JSONObject?
                val clientHotReloadDeal = payload as ClientHotReloadDeal
                val miniApp = extra as MiniApp?
                val socketRequest = callback as SocketRequest
                val environment = context as GZLIDEV8Environment?
                val codeUrl = data?.getString("url")
                // A missing data object or an empty url ends the step after closing the dialog,
                // and no socket response is sent.
                if (TextUtils.isEmpty(codeUrl)) {
                    GZLLog.logError("IDE", "ClientHotReloadDeal. url is null", null)
                    Handler(Looper.getMainLooper()).post { clientHotReloadDeal.loadingDialog?.dismiss() }
                    return
                }
                // Held in a Ref so the same flag object travels to the kind 11 runnable.
                val isDebugWidget = Ref.BooleanRef()
                // A mini app with info gets a fresh JS runtime and the new url before its
                // download; without one the reload is treated as a debug widget.
                if (miniApp != null && miniApp.miniAppInfo != null) {
                    miniApp.jsEnv = null
                    miniApp.createJSRuntime(miniApp, null)
                    miniApp.miniAppInfo?.codeDownloadUrl = codeUrl
                    isDebugWidget.element = false
                } else {
                    isDebugWidget.element = true
                }
                try {
                    // The debug-widget branch downloads nothing: it sets the url on the IDE
                    // service's widget info and reports the success code so the flow reaches kind
                    // 11.
                    val downloadCode = if (isDebugWidget.element) {
                        val miniWidgetInfoVO: MiniWidgetInfo? = IDEMessageService.instance.miniAppInfo?.widgetInfoVO
                        miniWidgetInfoVO?.codeDownloadUrl = codeUrl
                        90909090
                    } else {
                        GZLMiniAppDownloader.downloadMiniApp(miniApp?.miniAppInfo, MqttClientService.isWebSocketChannel())
                    }
                    if (downloadCode == 90909090) {
                        // Kind 11 reads its slots as deal, request, flag, url and environment, in
                        // this order.
                        ThreadPoolManager.runOnMainThread(MiniAppActionRunnable(clientHotReloadDeal, socketRequest, isDebugWidget, codeUrl, environment, 11))
                    } else {
                        // A failed download code is logged and closes the dialog. No response is sent.
                        GZLLog.logError("IDE", "ClientHotReloadDeal download fail code=$downloadCode", null)
                        Handler(Looper.getMainLooper()).post { clientHotReloadDeal.loadingDialog?.dismiss() }
                    }
                } catch (e: Exception) {
                    GZLLog.logError("IDE", "ClientHotReloadDeal download fail exception=$e", null)
                    // After an exception the loading dialog is closed on the main looper.
                    Handler(Looper.getMainLooper()).post { clientHotReloadDeal.loadingDialog?.dismiss() }
                    return
                }
                return
            }
        }
        // Reached for kind 11 and for any kind not matched above, such as a negative kind.
        val hotReloadDeal = target as ClientHotReloadDeal
        val socketRequest = payload as SocketRequest
        val isDebugWidget = extra as Ref.BooleanRef
        val codeUrl = callback as String?
        val env = context as GZLIDEV8Environment?
        if (hotReloadDeal.loadingDialog?.context is Activity && (hotReloadDeal.loadingDialog?.context as? Activity)?.isDestroyed == false && (hotReloadDeal.loadingDialog?.context as? Activity)?.isFinishing == false) {
            hotReloadDeal.loadingDialog?.dismiss()
        }
        // The reply carries no payload, only the request id, and is sent whatever happened to the
        // dialog.
        val response = SocketResponse(null, id = socketRequest.id)
        IDEMessageService.instance.sendResponse(response)
        // A debug widget reloads through a live-bus event carrying the url; a mini app relaunches
        // through the environment bridge, and with a null environment nothing happens after the
        // reply.
        if (isDebugWidget.element) {
            ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent().send(IDEDebugHotReloadModel(codeUrl))
        } else if (env != null) {
            env.bridge?.ideHotReLaunch()
        }
    }
}
