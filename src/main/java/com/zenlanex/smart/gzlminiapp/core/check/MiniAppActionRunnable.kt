package com.zenlanex.smart.gzlminiapp.core.check

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import codes.ResultCodes
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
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
import com.calverex.android.universal.apimanager.util.TUNIAsyncReporter
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.sdk.hardware.dpdqppp
import com.calverex.sdk.hardware.dqdbbqp
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.tuya.appsdk.sample.user.info.ProfileAvatarCache
import app.device.ui.ActionRunnable
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * 按 kind 分发的 Runnable。
 */
class MiniAppActionRunnable(val target: Any?, val payload: Any?, val extra: Any?, val callback: Any?, val context: Any?, val kind: Int) : Runnable {

    /**
     * Kind 1. The String goes into the context slot and the callback into the callback slot, even
     * though the parameters are listed in the other order.
     */
    constructor(target: GZLPanelI18n.UpdateStatus?, payload: IdeaI18nCheck, extra: BaseEntranceCheck.CheckBuilder, context: String?, callback: IGZLResultCallback<Any?>?) : this(target, payload, extra, callback, context, 1) {
    }

    /**
     * Kind 7. The Application goes into the context slot, where branch 7 reads it back as a
     * Context.
     */
    constructor(target: TUNIHomeDataManager, context: Application?, payload: ThingSetupFloatWindowParams, extra: ITUNIChannelCallback, callback: ITUNIChannelCallback) : this(target, payload, extra, callback, context, 7) {
    }

    /**
     * Each branch casts the five slots to the types its kind expects, and a mismatch throws
     * ClassCastException. Kinds 0 to 10 return from their branch. Any other kind, including the 11
     * posted by branch 10, falls through to the hot-reload finish below.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val `this$0` = target as MiniAppFrameworkCheck
                val frameworkInfo = payload as MiniAppFrameworkInfo
                val checkBuilder = extra as BaseEntranceCheck.CheckBuilder
                val taskResultCallback = callback as IGZLResultCallback<Any?>
                val context = context as Context
                // The flag stays 1 while downloadFramework runs. Afterwards it becomes 2 or -1, so
                // it never remains 1 after this branch.
                GZLFrameworkManager.localDownloadFlag = 1
                val it = GZLFrameworkManager.downloadFramework(frameworkInfo)
                // 90909090 为成功码
                GZLFrameworkManager.localDownloadFlag = if (it == 90909090) 2 else -1
                if (it == 90909090) {
                    GZLMiniAppTrackUtils.traceAppEvent(checkBuilder.miniApp, "framework_prepared")
                    `this$0`.continueOrFail(checkBuilder, taskResultCallback)
                } else {
                    // On failure the download code is turned into an error code with a localized
                    // tip, and continueOrFail is not called.
                    taskResultCallback.callback(GZLCheckResult<Any?>(false, ResultCodes.toErrorCode(it, ""), context.getString(R.string.dtools_miniapp_jssdkurl_fail_tips), null))
                }
                return
            }

            1 -> {
                val it = target as GZLPanelI18n.UpdateStatus?
                val `this$0` = payload as IdeaI18nCheck
                val i18ncStr = `this$0`.i18ncStr
                val checkBuilder = extra as BaseEntranceCheck.CheckBuilder
                val str = context as String?
                val taskResultCallback = callback as IGZLResultCallback<Any?>?
                val mergedJson = if (it == GZLPanelI18n.UpdateStatus.LOCAL_UPDATED) {
                    val miniAppI18nJson: JSONObject? = JSON.parseObject(GZLFileUtils.readFileAsString(GZLPanelI18n.getLangFilePath(checkBuilder.groupId, checkBuilder.miniApp?.miniAppId, checkBuilder.entranceCode)))
                    `this$0`.miniAppI18nJson = miniAppI18nJson
                    // Only the i18ncStr entry is merged with the strings from loadI18nStrings.
                    // Other top-level keys are kept as parsed.
                    IdeaI18nCheck.mergeJson(miniAppI18nJson?.getString(i18ncStr), IdeaI18nCheck.loadI18nStrings(checkBuilder))
                } else {
                    val miniAppI18nJson: JSONObject? = JSON.parseObject(GZLAtopRequest.requestI18nSync(checkBuilder.entranceCode).bizResult as String?)
                    `this$0`.miniAppI18nJson = miniAppI18nJson
                    IdeaI18nCheck.mergeJson(miniAppI18nJson?.getString(i18ncStr), IdeaI18nCheck.loadI18nStrings(checkBuilder))
                }
                // The merged value is written back under the same key, so the string sent below
                // carries it. If parsing gave null, the put is skipped and a null object is
                // serialized.
                `this$0`.miniAppI18nJson?.put(i18ncStr, mergedJson)
                GZLPanelI18n.requestLangFile(str, checkBuilder.entranceCode, checkBuilder.groupId, JSON.toJSONString(`this$0`.miniAppI18nJson), checkBuilder.miniApp?.panelId, `this$0`.PanelI18nCallback(checkBuilder, taskResultCallback))
                return
            }

            2 -> {
                TUNIAsyncReporter.b(target as TUNIContext?, payload as String?, extra as String?, callback, context)
                return
            }

            3 -> {
                // Unlike kind 2, the context slot must hold a map here.
                TUNIAsyncReporter.a(target as TUNIContext?, payload as String?, extra as String?, callback, context as MutableMap<String?, Any?>?)
                return
            }

            4 -> {
                val handler = target as dpdqppp.pbddddb
                val jSONArray = payload as JSONArray
                val deviceBean = extra as DeviceBean
                val jsonObject = callback as JSONObject
                val list = context as List<DeviceBean>
                handler.bdpdqbp(jSONArray, deviceBean, jsonObject, list)
                return
            }

            5 -> {
                val handler = target as dqdbbqp
                val str = payload as String
                val str2 = extra as String
                val str3 = callback as String
                handler.bdpdqbp(str, str2, str3, context)
                return
            }

            6 -> {
                val deviceBean = target as DeviceBean
                val groupBean = payload as GroupBean
                val channelCallback = extra as ITUNIChannelCallback
                val tUNIContext = callback as TUNIContext
                val resultCallback: ITUNIChannelCallback? = context as ITUNIChannelCallback?
                DispatchSubFunctionUtils.b(deviceBean, groupBean, channelCallback, tUNIContext, resultCallback)
                return
            }

            7 -> {
                val tUNIHomeDataManager = target as TUNIHomeDataManager
                val appContext = context as Context?
                val params = payload as ThingSetupFloatWindowParams
                val allowPermissionCallback = extra as ITUNIChannelCallback
                val floatWindowCallback = callback as ITUNIChannelCallback
                TUNIHomeDataManager.i(tUNIHomeDataManager, appContext, params, allowPermissionCallback, floatWindowCallback)
                return
            }

            8 -> {
                val tUNIHomeDataManager = target as TUNIHomeDataManager
                val callback2 = payload as ITUNIChannelCallback
                val homeBean = extra as HomeBean?
                val channelCallback = callback as ITUNIChannelCallback?
                val homeIdBean = context as HomeIdBean
                TUNIHomeDataManager.k(tUNIHomeDataManager, homeBean, callback2, channelCallback, homeIdBean)
                return
            }

            9 -> {
                val avatarView = target as ImageView
                val avatarUrl = payload as String
                val file = extra as File?
                val cacheKey = callback as String
                val localPath = context as String
                // The result is applied only if the view is still tagged with this URL. A result
                // for an earlier URL is dropped.
                if (avatarView.getTag(R.id.profile_avatar_model) == avatarUrl) {
                    // A null file means the cache write failed, so the load is marked failed with
                    // that reason.
                    if (file == null) {
                        ProfileAvatarCache.clearFailedLoad(avatarView, avatarUrl, cacheKey, "CacheWriteFailed")
                    } else {
                        // The tag is cleared before loading from the local path.
                        avatarView.setTag(R.id.profile_avatar_model, null)
                        ProfileAvatarCache.loadAvatar(avatarView, localPath, cacheKey)
                    }
                }
                return
            }

            10 -> {
                val data = target as JSONObject?
                val clientHotReloadDeal = payload as ClientHotReloadDeal
                val miniApp = extra as MiniApp?
                val socketRequest = callback as SocketRequest
                val gZLIDEV8Environment = context as GZLIDEV8Environment?
                val optString = data?.getString("url")
                if (TextUtils.isEmpty(optString)) {
                    GZLLog.logError("IDE", "ClientHotReloadDeal. url is null", null)
                    return
                }
                val booleanRef = Ref.BooleanRef()
                // With a loaded mini app, the JS runtime is rebuilt and the new code URL is set
                // before the download. Without one, this is the debug-widget path, and the flag is
                // true.
                if (miniApp != null && miniApp.miniAppInfo != null) {
                    miniApp.jsEnv = null
                    miniApp.createJSRuntime(miniApp, null)
                    miniApp.miniAppInfo?.codeDownloadUrl = optString
                    booleanRef.element = false
                } else {
                    booleanRef.element = true
                }
                try {
                    // The widget path does no download. It only stores the URL and uses the
                    // success code directly, so it always goes on to the finish step.
                    val downloadMiniApp = if (booleanRef.element) {
                        val miniWidgetInfoVO: MiniWidgetInfo? = IDEMessageService.instance.miniAppInfo?.widgetInfoVO
                        miniWidgetInfoVO?.codeDownloadUrl = optString
                        90909090
                    } else {
                        GZLMiniAppDownloader.downloadMiniApp(miniApp?.miniAppInfo, MqttClientService.isWebSocketChannel)
                    }
                    if (downloadMiniApp == 90909090) {
                        // The finish runs on the main thread as kind 11. The flag is passed along
                        // so it can choose between the widget event and a hot relaunch.
                        ThreadPoolManager.postToMainThread(MiniAppActionRunnable(clientHotReloadDeal, socketRequest, booleanRef, optString, gZLIDEV8Environment, 11))
                    } else {
                        // A failed download code is only logged. No response is sent.
                        GZLLog.logError("IDE", "ClientHotReloadDeal download fail code=$downloadMiniApp", null)
                    }
                } catch (e: Exception) {
                    GZLLog.logError("IDE", "ClientHotReloadDeal download fail exception=$e", null)
                    // An exception is reported on the main looper through ActionRunnable kind 5.
                    Handler(Looper.getMainLooper()).post(ActionRunnable(5, clientHotReloadDeal, e))
                    return
                }
                return
            }
        }
        val clientHotReloadDeal3 = target as ClientHotReloadDeal
        val socketRequest2 = payload as SocketRequest
        val isDebugWidget = extra as Ref.BooleanRef
        val str3 = callback as String?
        val env = context as GZLIDEV8Environment?
        if (clientHotReloadDeal3.loadingDialog?.context is Activity && (clientHotReloadDeal3.loadingDialog?.context as? Activity)?.isDestroyed == false && (clientHotReloadDeal3.loadingDialog?.context as? Activity)?.isFinishing == false) {
            clientHotReloadDeal3.loadingDialog?.dismiss()
        }
        // The response echoes the request id with no payload. It is sent before the reload starts.
        val build = SocketResponse(null, id = socketRequest2.id)
        IDEMessageService.instance.sendResponse(build)
        // The widget path sends an event with the new URL. Otherwise the environment relaunches,
        // and nothing happens if it is null.
        if (isDebugWidget.element) {
            ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent().send(IDEDebugHotReloadModel(str3))
        } else if (env != null) {
            env.bridge?.ideHotReLaunch()
        }
    }
}
