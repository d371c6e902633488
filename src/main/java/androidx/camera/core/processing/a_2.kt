/*
 * Bundles a task kind number with four untyped argument slots so that one Runnable class can carry
 * many different deferred calls. The generic constructor stores the kind and slots as given, and
 * the typed constructors fix the kind (0, 1, 2 or 21) and fill the slots in the layout run()
 * expects. run() switches on the kind, casts the slots back to concrete types and performs one
 * operation. Kinds 0 to 9 hold inline logic for surface processors, widget and mini app launch,
 * platform config, function app resources and IDE downloads, and every other kind forwards the
 * four slots to one static or instance helper. The caller must put each argument in the slot that
 * run() casts for that kind, or run() fails with a ClassCastException or NullPointerException.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageProxy
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.alibaba.fastjson.JSON
import com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2
import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.FunctionLoader
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.HashMapUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibrary
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck
import com.zenlanex.smart.gzlminiapp.core.check.PreloadOnCheckListener
import com.zenlanex.smart.gzlminiapp.core.check.ResultForwardCallback
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResources
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.LoadFunctionAppInterceptor
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaFrameworkCheck
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppResourceCheck
import com.zenlanex.smart.gzlminiapp.ide.check.MultiTaskRunnable
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.tencent.ai.tvs.web.TVSWebController
import com.calverex.android.universal.apimanager.util.TUNIAsyncReporter
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.device.DeviceRequestHandler
import com.calverex.sdk.hardware.HardwareUpgradeManager
import com.calverex.sdk.home.DataCallback
import com.calverex.sdk.home.HomeDataCache
import com.calverex.sdk.home.bean.ThingSecondaryListDataBean
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.manager.DeviceListRecommendViewExposureManager
import com.calverex.smart.group.mvp.presenter.StandardSigMeshOperateGroup
import com.calverex.smart.group.mvp.presenter.StandardSigMeshPresenter
import com.calverex.smart.health.HealthDataManager
import com.calverex.smart.health.atop.bean.LocalConfigBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.mlkit.qrcode.view.MlKitAnalyzer
import com.calverex.smart.mqttclient.mqttv3.internal.AckTimeoutMonitor
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttWireMessage
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams
import com.calverex.smart.reactnative.event.NativeException
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DpsInfoBean

/**
 *  分发任务
 */
class a_2 : Runnable {

    // Selects which task run() performs
    @JvmField
    val a: Int
    /**
     * First argument slot; the slots are filled in the order e, b, c, d rather than
     * alphabetically, so e always holds the leading argument of the chosen task.
     */
    @JvmField
    val e: Any?
    @JvmField
    val b: Any?
    @JvmField
    val c: Any?
    @JvmField
    val d: Any?

    constructor(
        taskKind: Int,
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?
    ) {
        // General form used for kinds without a typed constructor; nothing is checked here, so a
        // wrong kind or slot order only fails later when run() casts the slots.
        this.a = taskKind
        this.e = firstArg
        this.b = secondArg
        this.c = thirdArg
        this.d = fourthArg
    }

    /**
     * Builds a kind 0 task: the processor goes to e, the dynamic range to b and the completer to
     * d, while c gets an empty map.
     */
    constructor(
        firstArg: DefaultSurfaceProcessor?,
        secondArg: DynamicRange?,
        fourthArg: CallbackToFutureAdapter.Completer<Any?>?
    ) {
        this.a = 0
        this.e = firstArg
        this.b = secondArg
        this.c = emptyMap<Any, Any>()
        this.d = fourthArg
    }

    /**
     * Same layout as the kind 0 constructor but for a DualSurfaceProcessor, so run() takes the
     * kind 1 branch.
     */
    constructor(
        firstArg: DualSurfaceProcessor?,
        secondArg: DynamicRange?,
        fourthArg: CallbackToFutureAdapter.Completer<Any?>?
    ) {
        this.a = 1
        this.e = firstArg
        this.b = secondArg
        this.c = emptyMap<Any, Any>()
        this.d = fourthArg
    }

    /**
     * Builds a kind 2 task; the MiniAppInfo may be null, in which case run() first requests it by
     * using the widget delegate's id and channel.
     */
    constructor(
        gzlmap: GZLMiniAppPackage?,
        firstArg: MiniAppInfo?,
        secondArg: MiniWidgetDelegate?,
        thirdArg: String?,
        fourthArg: ResultForwardCallback?
    ) {
        this.a = 2
        this.e = firstArg
        this.b = secondArg
        this.c = thirdArg
        this.d = fourthArg
    }

    /**
     * Parameters arrive as analyzer, map, image, map, but the image is stored in b and the first
     * map in c; the kind 21 branch passes c before b, which restores the original argument order
     * for onDetectorResults.
     */
    constructor(
        firstArg: MlKitAnalyzer?,
        thirdArg: Map<*, *>?,
        secondArg: ImageProxy?,
        fourthArg: Map<*, *>?
    ) {
        this.a = 21
        this.e = firstArg
        this.b = secondArg
        this.c = thirdArg
        this.d = fourthArg
    }


    /**
     * Every branch casts with as, so a slot holding the wrong type throws ClassCastException, and
     * the branches that apply !! throw NullPointerException on a null slot; any kind above 28 or
     * below 0 falls into the else branch.
     */
    override fun run() {
        when (a) {
            0 -> run {
                    // The casts run outside the try, so a wrong slot type escapes as an exception
                    // instead of failing the future.
                    val arg0 = e as androidx.camera.core.processing.DefaultSurfaceProcessor?
                    val arg1 = b as DynamicRange?
                    val captureTypes = emptyMap<Any, Any>()
                    val completer = d as CallbackToFutureAdapter.Completer<Any?>?
                    try {
                        // A null processor makes !! throw NullPointerException, which is a
                        // RuntimeException and is therefore caught below and delivered to the
                        // completer.
                        arg0!!.a.e(arg1)
                        // Success completes the future with a null value; the future is only
                        // completed here or in the catch block.
                        completer!!.set(null as Any?)
                    } catch (e: RuntimeException) {
                        // Only RuntimeException is caught, so an Error thrown by the processor
                        // propagates and leaves the future uncompleted; a null completer makes
                        // this line throw as well.
                        completer!!.setException(e)
                    }
                }

            // Same flow as kind 0 but for a DualSurfaceProcessor: apply the range, then complete
            // the future with null or with the caught RuntimeException.
            1 -> run {
                    val arg0 = e as DualSurfaceProcessor?
                    val arg1 = b as DynamicRange?
                    val captureTypes = emptyMap<Any, Any>()
                    val completer = d as CallbackToFutureAdapter.Completer<Any?>?
                    try {
                        arg0!!.a.e(arg1)
                        completer!!.set(null as Any?)
                    } catch (e: RuntimeException) {
                        completer!!.setException(e)
                    }
                }

            2 -> {

                // The info is a var because it is replaced by the requested one when the caller
                // passed null.
                var miniAppInfo = e as MiniAppInfo?
                val widgetDelegate = b as MiniWidgetDelegate?
                val channelId = c as String?
                val callback = d as ResultForwardCallback?

                val scriptLoadStates = GZLMiniAppPackage.scriptLoadStates
                // Assigned exactly once in each branch below, and then turned into both the
                // success flag and the code and message strings of the result.
                val errorCode: Int
                // Stays null unless the info had to be requested; the failure branch reads it with
                // !!, which is reached only after that request ran.
                var result: GZLCheckResult<*>? = null
                // Without info, the widget delegate is required (the !! throws if it is null too)
                // and supplies the id, channel and framework version for the request.
                if (miniAppInfo == null) {
                    var frameworkInfo = widgetDelegate!!.frameworkInfo
                    if (frameworkInfo == null) {
                        // Falls back to the global framework info and stores it on the delegate,
                        // so later runs for the same delegate skip this lookup.
                        frameworkInfo = GZLFrameworkManager.frameworkInfo
                        widgetDelegate.frameworkInfo = frameworkInfo
                    }
                    val jssdkVersion =
                        if (frameworkInfo != null) frameworkInfo.jssdkVersion else ""
                    result = GZLMiniAppPackage.requestMiniAppInfo(
                        null, widgetDelegate.miniAppId, widgetDelegate.channelId,
                        null, jssdkVersion, channelId, null
                    )
                    // The request's data may still be null, which sends control to the failure
                    // branch below.
                    miniAppInfo = result.data as MiniAppInfo?
                }
                if (miniAppInfo != null) {
                    GZLLog.logInfo("launch step", "----request miniAppInfo OK----")
                    errorCode =
                        GZLMiniAppPackage.downloadWidgetPackage(widgetDelegate, miniAppInfo)
                    // Only a return value of 90909090 stores the info on the delegate; the same
                    // comparison yields the success flag passed to the callback.
                    if (errorCode == 90909090) {
                        widgetDelegate!!.miniAppInfo = miniAppInfo
                    }
                    GZLLog.logInfo(
                        "launch step",
                        "----download widget package: $errorCode"
                    )
                } else {
                    // A throwaway MiniAppInfo carrying only the delegate's id is built so the
                    // widget error report has an app to attach to.
                    val miniApp = MiniAppInfo()
                    miniApp.miniProgramId = widgetDelegate!!.miniAppId
                    GZLWidgetTrackUtils.reportWidgetError(
                        miniApp,
                        widgetDelegate.widgetId,
                        result!!.errorMessage
                    )
                    // Fixed failure code used when no info could be obtained; like the download
                    // code it becomes both code and message strings.
                    errorCode = 10004
                }

                // The callback is notified once on every path of this branch, with the info
                // possibly null on failure.
                GZLMiniAppPackage.notifyCallback(
                    callback,
                    GZLCheckResult(
                        errorCode == 90909090,
                        errorCode.toString(), errorCode.toString(), miniAppInfo
                    )
                )
            }

            3 -> {
                val configInfo =
                    e as CodeConfigInfo?
                val checkBuilder =
                    b as BaseEntranceCheck.CheckBuilder
                // The check and builder are cast without ?, so a null slot here throws
                // ClassCastException at once.
                val preloadCheck =
                    c as PreloadCodeConfigCheck
                val resultCallback = d as IGZLResultCallback?

                val MicroServiceManager2 = MicroServiceManager.getInstance()
                // The service is looked up by its class name; if none is registered nothing is
                // requested and the callback is never called.
                val platformConfigService = MicroServiceManager2.findServiceByInterface(
                    PlatformConfigServiceImpl::class.java.name
                ) as PlatformConfigServiceImpl?

                if (platformConfigService != null) {
                    val miniprogramId = configInfo!!.miniprogramId
                    val channelId = configInfo.channelId
                    val entranceCode = checkBuilder.entranceCode

                    // The listener keeps the check, builder and callback so the config result can
                    // be routed back into the check flow.
                    val listener = PreloadOnCheckListener(preloadCheck, checkBuilder, resultCallback)
                    // The fourth argument is true only when the builder has a mini app whose
                    // appType equals 3; a null mini app gives false.
                    platformConfigService.getAndUpdatePlatformConfig(
                        miniprogramId,
                        channelId, true,
                        checkBuilder.miniApp != null && checkBuilder.miniApp.appType == 3,
                        entranceCode, listener
                    )
                }

            }

            4 -> {
                // The launcher, activity and params are cast as non-null types, while the cached
                // app is nullable and dereferenced with !! below.
                val thiz = e as MiniAppLauncher
                val activity = b as Activity
                val params = c as MiniAppLaunchParams
                val cachedMiniApp = d as CachedMiniApp?

                MiniAppCacheUtil.cacheReady = false
                // An inactive timer means the cached instance is not opened; only a warning is
                // logged and the cache entry is left in place.
                val available = cachedMiniApp!!.isTimerActive
                val miniApp = cachedMiniApp.miniApp
                if (available) {
                    if (thiz.isEnabled(LogType.I)) {
                        thiz.logI(">>> Launch miniapp Activity from cache")
                    }
                    val traceId = params.traceId
                    val extraId = params.extraId

                    if (traceId != null) {
                        // The log manager is rebound only when a trace id was supplied; otherwise
                        // the cached app keeps its previous one.
                        miniApp.logManager = GZLLogUtils.getLogManager(traceId)
                    }
                    StartStepTrack.logStep(StartStepTrack.SuccessStep.TOUCH_OPEN)

                    MiniAppLifeCycleListenerManager.getInstance()
                        .willOpenMiniApp(miniApp.miniAppId, params.originalParams)

                    // The app is registered with the manager and marked as finished preparing
                    // before its activity is opened, so lookups by id succeed during the open.
                    GZLMiniAppManager.getInstance().addMiniApp(miniApp, miniApp.miniAppId, extraId)
                    GZLMiniAppManager.getInstance()
                        .finishPreparing(params.miniAppId, extraId, params.entryCode)
                    cachedMiniApp.recordLaunchParams()
                    cachedMiniApp.openFromCache(activity)

                    // The entry is dropped from the cache after opening so the same instance is
                    // not handed out a second time.
                    MiniAppCacheUtil.getCacheManager().removeCache(cachedMiniApp)
                } else if (thiz.isEnabled(LogType.W)) {
                    thiz.logW("Can't openMiniAppActivity: " + miniApp.miniAppId + " is already attached")
                }


            }

            5 -> {
                // Slots hold the app id, extra id, the activity to animate and the mini app whose
                // appType and framework version pick the animation.
                val miniAppId = e as String?
                val extraId = b as String?
                val originalActivity = c as Activity?
                val miniApp = d as MiniApp?
                GZLLog.logInfo("MiniAppInterfaceServiceImpl", "exitMiniApp")
                val instanceCache = MiniAppStackUtil.instanceCache
                // Exits the instance keyed by app id and extra id with no result map.
                MiniAppStackUtil.getInstance(miniAppId, extraId).exitMiniApp(null)
                val mPageAnim = miniApp!!.appType
                // The mini app is dereferenced with !!, and the animation is applied to the
                // activity supplied by the caller rather than the app's own.
                PageAnimUtil.applyOpenAnimation(
                    originalActivity,
                    miniApp.frameworkVersion,
                    0,
                    mPageAnim
                )
            }

            6 -> {
                // Same slots as kind 5, except c holds a result map that is passed to exitMiniApp.
                val miniAppId = e as String?
                val extraId = b as String?
                val result = c as Map<String, Any>?
                val miniApp = d as MiniApp?
                GZLLog.logInfo("MiniAppPluginServiceImpl", "exitMiniApp")
                val instanceCache = MiniAppStackUtil.instanceCache
                // Unlike kind 5, the result map is forwarded to the exiting instance.
                MiniAppStackUtil.getInstance(miniAppId, extraId).exitMiniApp(result)
                // The animation target is taken from the mini app's context manager, so the caller
                // does not have to supply an activity.
                val currentActivity = miniApp!!.contextManager.currentActivity
                val mPageAnim = miniApp.appType
                PageAnimUtil.applyOpenAnimation(
                    currentActivity,
                    miniApp.frameworkVersion,
                    0,
                    mPageAnim
                )
            }

            // Every slot here is cast as non-null, so any null slot throws ClassCastException
            // before work starts.
            7 -> {
                val thiz = e as LoadFunctionAppInterceptor
                val miniApp = b as MiniApp
                val chain = c as INavigatorChain
                val tasks = d as List<*>

                val navigatorInfo = chain.navigatorInfo
                // The requested path decides which function app below is allowed to load; a null
                // or empty path skips every entry.
                val pagePath = navigatorInfo.pagePath


                val allTasks = tasks.filterIsInstance<FunctionAppResourcesTask>()
                // first() throws NoSuchElementException when the list holds no
                // FunctionAppResourcesTask, and only the first such task is read.
                val task = allTasks.first()
                // Reads the task's output through its property delegate, using the seventh entry
                // of the delegated property list.
                val output = task.functionAppResourcesDelegate.getValue(
                    task,
                    FunctionAppResourcesTask.delegatedProperties[6]
                )

                // An unset value or a failed output aborts the navigation; the cause is the stored
                // value cast to Throwable when one is set, else null.
                if (output.value == VALUE_UNSET || output.isFailure) {
                    throw TaskException(
                        "Task output value is not set or has an error",
                        if (output.value != VALUE_UNSET) output.value as Throwable else null
                    )
                }

                // Reached only for a set, non-failed output, so the value is taken to be the
                // resources object.
                val functionAppResources = output.value as FunctionAppResources

                // Each entry is skipped rather than failing when its artifact, the app config, the
                // functional pages or the matching page is missing.
                for ((key, value) in functionAppResources.resourceMap) {
                    val functionKey = key as String
                    val artifact = value as FunctionAppResourcesArtifact?
                    if (artifact == null) {
                        continue
                    }
                    val i18nArtifact = artifact.i18n

                    val config = miniApp.miniAppConfig
                    if (config == null || config.functionalPages == null) {
                        continue
                    }
                    val page = config.functionalPages[functionKey]
                    if (page == null) {
                        continue
                    }
                    val miniProgramId = artifact.info.miniAppInfo.miniProgramId
                    // The id prefers the page's entryCode and falls back to its appId; for example
                    // entryCode null and appId "f1" gives "f1", and both empty skips the entry.
                    var functionAppId = page.entryCode
                    if (functionAppId == null) {
                        functionAppId = page.appId
                    }
                    if (functionAppId == null || functionAppId.isEmpty()) {
                        if (thiz.isEnabled(LogType.E)) {
                            thiz.logE("FunctionApp entryCode and appId are both empty, skip this function app.")
                        }
                        continue
                    }


                    // Continues only when the path is a functional path whose functional id equals
                    // the page's appId or its entryCode; a path naming another function app skips
                    // this entry.
                    if (pagePath == null || pagePath.isEmpty() ||
                        !GZLFunctionalUtils.isFunctionalPath(pagePath) || ((
                                    ((GZLFunctionalUtils.getFunctionalId(pagePath) != page.appId) &&
                                            (GZLFunctionalUtils.getFunctionalId(pagePath) != page.entryCode)))
                                )
                    ) {
                        if (thiz.isEnabled(LogType.I)) {
                            thiz.logI(
                                "Skip loading FunctionApp resource: functionKey=" + functionAppId +
                                        ", path=" + pagePath
                            )
                        }
                        continue
                    }


                    // Look up by appId first, then by entryCode
                    val appId = page.appId
                    // Null by default, so a page with neither appId nor entryCode in the map ends
                    // up skipped below.
                    var functionApp: MiniFunctionApp? = null
                    if (appId != null) {
                        functionApp = miniApp.getFunctionAppMap()[appId] as MiniFunctionApp?
                    }
                    // The entryCode lookup also runs when an appId exists but is not a key in the
                    // map.
                    if (appId == null || functionApp == null) {
                        val entryCode = page.entryCode
                        functionApp = if (entryCode != null) {
                            miniApp.getFunctionAppMap()[entryCode] as MiniFunctionApp?
                        } else {
                            null
                        }
                    }
                    // A function app that already has a config is skipped, so resources for one
                    // function app load only while its config is unset.
                    if (functionApp == null || functionApp.functionConfig != null) {
                        if (thiz.isEnabled(LogType.I)) {
                            thiz.logI(
                                "Skip loading FunctionApp resource: functionKey=" + functionAppId +
                                        ", path=" + pagePath
                            )
                        }
                        continue
                    }

                    // 放行
                    if (thiz.isEnabled(LogType.I)) {
                        thiz.logI(
                            "Start loading FunctionApp resource: functionKey=" + functionAppId +
                                    ", path=" + pagePath
                        )
                    }

                    // Language data is optional; a missing i18n artifact leaves this null and it
                    // is still serialized and stored.
                    val i18n = i18nArtifact?.langData

                    val i18nData = JSON.toJSONString(i18n)
                    // This lookup uses the chosen id (entryCode first), which can differ from the
                    // map lookup above that tried appId first.
                    val functionApp1 = miniApp.findMiniFunctionApp(functionAppId)
                    functionApp1?.langData = i18nData
                    functionApp1?.langDataObject = i18n
                    // A missing function app only logs an error; the i18n injection and JS loading
                    // below still run.
                    if (functionApp1 == null) {
                        if (thiz.isEnabled(LogType.E)) {
                            thiz.logE("Can't set i18n data: functionApp not found")
                        }
                    }

                    // 注入普通i18n数据到公共模块
                    if (miniProgramId != null) {
                        try {
                            // Any exception from the injection is swallowed so a bad i18n payload
                            // does not stop the JS loading for this entry.
                            GZLFunctionI18nManager.injectI18n(miniApp, miniProgramId, i18nData)
                        } catch (ignored: Exception) {
                        }
                    }

                    // 加载JS
                    if (artifact.packageArtifact != null) {
                        // The config is loaded only when the artifact has a package; otherwise an
                        // error is logged and the loop moves on.
                        FunctionLoader().loadFunctionConfig(miniApp, functionAppId)
                    } else {
                        if (thiz.isEnabled(LogType.E)) {
                            thiz.logE("Failed to load FunctionApp js: package is not found")
                        }
                    }
                }

               // Navigation continues after every entry has been handled; an exception thrown
               // earlier in this branch means proceed is never called.
               chain.proceed(chain.navigatorInfo)
            }

            8 -> {
                // c is cast as non-null, and the builder and check must both be present for this
                // branch to run.
                val jssdkVersion = e as String?
                val checkBuilder = b as BaseEntranceCheck.CheckBuilder
                val frameworkCheck = c as IdeaFrameworkCheck
                val resultCallback = d as IGZLResultCallback?
                GZLLog.logInfo("IDE", "=== download framework ... ...")
                // The library list request carries the container version and the whiteMark value
                // under the keys the service reads.
                var requestParams = HashMapUtils.singletonMap(
                    "containerVersion",
                    GZLMiniAppVersion.getAppVersion()
                )
                requestParams["whiteMark"] = GZLMiniAppUtil.getWhiteMark()
                // The response is read on this same thread right after the call, and its result
                // comes back cast to the list type.
                var response = GZLWrapper.syncRequest(
                    "thing.m.miniprogram.basiclibrary.list.get", "1.0",
                    requestParams, BasicLibraryListData::class.java
                )
                val bean: BasicLibraryListData? = response.bizResult as BasicLibraryListData?
                var libraryInfo: BasicLibrary? = null
                // Picks the first library whose jssdkVersion equals the requested one; a null list
                // or no match leaves libraryInfo null.
                if (bean != null && bean.getBasicLibraryList() != null) {
                    for (library in bean.getBasicLibraryList()) {
                        if (jssdkVersion == library.jssdkVersion) {
                            libraryInfo = library
                            break
                        }
                    }
                }

                // With no matching library, g_2 is posted to the main thread with the builder, 22,
                // the version and the callback.
                if (libraryInfo != null) {
                    val frameworkInfo = GZLStorageManager.getFrameworkInfo()
                    // The stored framework is reused only if its version matches and the framework
                    // manager reports it as valid; the info is then put on the mini app and widget
                    // delegate before the check continues.
                    if (frameworkInfo != null && jssdkVersion == frameworkInfo.jssdkVersion &&
                        GZLFrameworkManager.isFrameworkValid(frameworkInfo)
                    ) {
                        if (checkBuilder.miniApp != null) {
                            checkBuilder.miniApp.frameworkInfo = frameworkInfo
                        }
                        if (checkBuilder.widgetDelegate != null) {
                            checkBuilder.widgetDelegate.frameworkInfo = frameworkInfo
                        }
                        frameworkCheck.continueOrFail(checkBuilder, resultCallback)
                    } else {
                        // Otherwise the framework detail for this exact version is requested with
                        // the same whiteMark value.
                        requestParams = HashMapUtils.singletonMap("jssdkVersion", jssdkVersion)
                        requestParams["whiteMark"] = GZLMiniAppUtil.getWhiteMark()
                        response = GZLWrapper.syncRequest(
                            "thing.m.miniprogram.basiclibrary.detail.get", "1.0",
                            requestParams, MiniAppFrameworkInfo::class.java
                        )
                        val info: MiniAppFrameworkInfo? = response.bizResult as MiniAppFrameworkInfo?
                        GZLFrameworkManager.status = 1
                        val errorCode = GZLFrameworkManager.downloadFramework(info)
                        GZLFrameworkManager.status = if (errorCode == 90909090) 2 else -1
                        // Listeners get the outcome with the code as both code and message strings
                        // before the main thread step is posted.
                        GZLFrameworkManager.notifyCheckResult(
                            GZLCheckResult<Any>(
                                errorCode == 90909090, errorCode.toString(),
                                errorCode.toString()
                            )
                        )
                        // The builder, code, response and callbacks go to the main thread through
                        // MultiTaskRunnable, which receives the raw response as well.
                        ThreadPoolManager.runOnMainThread(
                            MultiTaskRunnable(
                                errorCode,
                                checkBuilder,
                                response,
                                frameworkCheck,
                                resultCallback
                            )
                        )
                    }
                } else {
                    ThreadPoolManager.runOnMainThread(
                        g_2(
                            checkBuilder,
                            22,
                            jssdkVersion,
                            resultCallback
                        )
                    )
                }


            }

            9 -> {
                // All four slots are cast as non-null: package, resource check, info and IDE
                // package bean.
                val miniAppPackage = e as GZLMiniAppPackage
                val miniAppCheck = b as IdeaMiniAppResourceCheck
                val miniAppInfo = c as MiniAppInfo
                val packageBean = d as GZLIDEMiniAppPackageBean
                GZLLog.logInfo(
                    "IDE IdeaMiniAppResourceCheck",
                    "=== download miniapp package ... ..."
                )
                val checkBuilder = miniAppCheck.checkBuilder
              // A check without a builder yields a null mini app, which is passed to the download
              // as is.
              val  miniApp = checkBuilder?.miniApp
                // The download is told whether the MQTT client uses a WebSocket channel, and it
                // gets 0 as the last argument.
                val errorCode = GZLMiniAppPackage.downloadAndVerifyMiniApp(
                    miniApp, miniAppInfo,
                    MqttClientService.isWebSocketChannel(),
                    0
                )
                // The download code, check, info and bean are posted to the main thread inside b_2
                // with 1 as the last argument.
                ThreadPoolManager.runOnMainThread(
                    b_2(
                        errorCode,
                        miniAppCheck,
                        miniAppInfo,
                        packageBean,
                        1
                    )
                )
            }

            10 -> {
                // The controller is dereferenced with !!, so a null controller throws
                // NullPointerException before the event, request id and params strings are
                // forwarded.
                val TVSWebController = e as TVSWebController?
                val eventName = b as String?
                val requestID = c as String?
                val params = d as String?
                TVSWebController!!.e(eventName, requestID, params)
            }

            11 -> {
                val tuniContext = e as TUNIContext?
                val event = b as String?
                val apiName = c as String?
                val data = d
                // The data slot is passed uncast, so any object type reaches the reporter as the
                // payload of the success report.
                TUNIAsyncReporter.reportInvokeSuccessNow(tuniContext, event, apiName, data)
            }

            12 -> {
                // All four slots go unchanged, in slot order, to the static compressAndSendImage.
                val method = e as String?
                val ai = b as ThingAiStream?
                val base64Image = c as StreamImage?
                val callback = d as StreamResultCallback?
                ThingAiStream.compressAndSendImage(method, ai, base64Image, callback)
            }

            13 -> {
                val requestHandler =
                    e as DeviceRequestHandler?
                val flags: BooleanArray? = b as BooleanArray?
                val key: String? = c as String?
                val iResultCallback: IResultCallback? = d as IResultCallback?
                requestHandler!!.sendRequest(flags, key, iResultCallback)
            }


            14 -> {
                val upgradeListener = e as HardwareUpgradeManager.DeviceUpgradeListener?
                val key = b as String?
                val fromVersion = c as String?
                val toVersion = d as String?
                upgradeListener!!.notifyUpgrade(key, fromVersion, toVersion)
            }

            15 -> {
                val localCacheManager: HomeDataCache.LocalCacheManager? = e as HomeDataCache.LocalCacheManager?
                val dataCallback: DataCallback? = b as DataCallback?
                val thingHome: HomeBean? = c as HomeBean?
                val dataBean: ThingSecondaryListDataBean? = d as ThingSecondaryListDataBean?
                HomeDataCache.LocalCacheManager.deliverSecondaryList(localCacheManager, dataCallback, thingHome, dataBean)
            }

            16 -> {
                // Forwards the camera instance, a string, the camera info bean and the callback to
                // the static handler, each cast as nullable.
                ThingSmartCameraP2P.onCameraInfoResult(e as ThingSmartCameraP2P?, b as String?, c as CameraInfoBean?, d as OperationDelegateCallBack?)
            }

            17 -> {
                // Passes the exposure manager, two strings and the home item to the static click
                // task in slot order.
                DeviceListRecommendViewExposureManager.recommendClickExposeTask(e as DeviceListRecommendViewExposureManager?, b as String?, c as HomeItemUIBean?, d as String?)
            }

            18 -> {
                // The dialog and presenter lead the argument list, followed by the two strings
                // from c and d.
                StandardSigMeshOperateGroup.dismissDialogAndShowFail(e as Dialog?, b as StandardSigMeshPresenter?, c as String?, d as String?)
            }

            19 -> {
                // Unlike kind 18, the result comes first, then the TextView, the dialog and the
                // presenter.
                StandardSigMeshOperateGroup.handleSuccessResult(e as IGroupResult?, b as TextView?, c as Dialog?, d as StandardSigMeshPresenter?)
            }

            20 -> {
                // The dp info bean, two strings and local config are handed over in slot order.
                HealthDataManager.handleDpUpdate(e as DpsInfoBean?, b as String?, c as String?, d as LocalConfigBean?)
            }

            21 -> {
                // c is passed before b here, matching the kind 21 constructor, which stored the
                // image in b and the first map in c.
                MlKitAnalyzer.onDetectorResults(e as MlKitAnalyzer?, c as Map<Any?, Any?>?, b as ImageProxy?, d as Map<Any?, Any?>?)
            }

            22 -> {
                // The monitor, pending ack info, string and wire message go in slot order to the
                // static dispatcher.
                AckTimeoutMonitor.dispatchAckTimeout(
                    e as AckTimeoutMonitor?,
                    b as AckTimeoutMonitor.PendingAckInfo?,
                    c as String?,
                    d as MqttWireMessage?
                )
            }

            23 -> {
                // The fragment is passed as the first argument so the static method runs against
                // that instance even when it is null.
                ThingPanelContainerFragment.showErrorViewOnUi(e as ThingPanelContainerFragment?, b as String?, c as String?, d as NativeException?)
            }

            24 -> {
                // Kinds 24 to 28 all pass the manager, a request object and two channel callbacks;
                // only the request type and the target method change.
                val aiAssistantManager = e as TUNIAIAssistantManager?
                TUNIAIAssistantManager.applyAIAssistantUpdate(aiAssistantManager, b as UpdateInfo?, c as ITUNIChannelCallback?, d as ITUNIChannelCallback?)
            }

            25 ->{
                val aiAssistantManager = e as TUNIAIAssistantManager?
                TUNIAIAssistantManager.applyAIAssistantInsert(aiAssistantManager, b as InsertInfo?, c as ITUNIChannelCallback?, d as ITUNIChannelCallback?)
            }

            26 -> {
                val aiAssistantManager = e as TUNIAIAssistantManager?
                TUNIAIAssistantManager.applyAIAssistantDelete(aiAssistantManager, b as DeleteReq?, c as ITUNIChannelCallback?, d as ITUNIChannelCallback?)
            }

            27 -> {
                val aiAssistantManager = e as TUNIAIAssistantManager?
                TUNIAIAssistantManager.queryAIAssistantHistory(aiAssistantManager, b as HistoryReq?, c as ITUNIChannelCallback?, d as ITUNIChannelCallback?)
            }

            28 -> {
                TUNIAIAssistantManager.applyAIAssistantSend(e as TUNIAIAssistantManager?, b as SendReq?, c as ITUNIChannelCallback?, d as ITUNIChannelCallback?)
            }

            else -> {
                // Catches kind 29 and every other value not listed above, so a mistyped kind lands
                // here and usually fails on the first cast.
                val tuniHomeDataManager = e as TUNIHomeDataManager?
                val setupFloatWindowParams = b as ThingSetupFloatWindowParams?
                val iTUNIChannelCallback = c as ITUNIChannelCallback?
                val iTUNIChannelCallback2 = d as ITUNIChannelCallback?
                TUNIHomeDataManager.setupFloatWindowStatic(tuniHomeDataManager, setupFloatWindowParams, iTUNIChannelCallback, iTUNIChannelCallback2)
            }

        }
    }
}
