/*
 * Packs a target object, five untyped arguments and an integer selector into a Runnable so the
 * work can be posted and carried out later on another thread. When run, the selector picks one
 * branch. That branch casts the target and arguments to the types it expects and calls into them:
 * a surface-processing node, a page manager's view change, a view invoke through a page manager, a
 * bridge's widget lifecycle and event handling, or dismissing a loading dialog and then a
 * hot-reload step. The caller must pass arguments in the exact order and types the chosen branch
 * casts to, because a mismatch throws ClassCastException when the task runs, not when it is built.
 * Any selector other than 0 to 3 falls through to the hot-reload branch.
 */
package androidx.camera.core.processing.concurrent

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.processing.SurfaceEdge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.MiniAppDiffLayerServiceImpl
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType
import com.zenlanex.smart.gzlminiapp.widget.view.EventPostTask
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetJsBridge
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.ITUNIChannelCallback

import kotlin.jvm.internal.Ref

/**
 * Deferred task that runs one of several actions, chosen by [taskType], on the captured arguments.
 */
class ItemClickListener(
    val target: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?,
    val arg4: Any?, val arg5: Any?, val taskType: Int
) : Runnable {
    /**
     * Runs exactly one branch per call and stores nothing between calls, so running the same
     * instance again repeats the same work on the same captured values.
     */
    override fun run() {
        when (taskType) {
            // Selector 0 casts the five arguments to two cameras, two surface edges and a map
            // entry, then forwards them to the target's method a.
            0 -> (target as DualSurfaceProcessorNode).a(
                arg1 as CameraInternal, arg2 as CameraInternal, arg3 as SurfaceEdge,
                arg4 as SurfaceEdge, arg5 as Map.Entry<*, *>
            )
            1 -> {
                // The page manager is read from a shared reference holder when the task runs, so a
                // manager put into the holder after the task was created is still seen. An empty
                // holder makes the page null and leads to the error log below.
                target as Ref.ObjectRef<DiffLayerPageManager?>
                val compId = arg1 as String?
                val viewId = arg2 as String?
                val miniApp = arg3 as MiniApp
                val metaData = arg4 as NativeInvokeMetaData
                // The fifth argument is only cast and not otherwise used, so anything that is not
                // a DiffLayerBasicEventHandler fails here.
                arg5 as DiffLayerBasicEventHandler
                val pageManager = target.element
                val page = pageManager?.getPage(compId)

                if (page != null) {
                    // Any throwable from the view change is caught and logged, so a failed change
                    // does not leave the runnable.
                    try {
                        page.changeView(viewId, miniApp, metaData.nativeApi)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        GZLLog.logError("DiffLayerBasicEventHandler", "Exception: change id = $viewId failed ", null)
                    }
                } else {
                    //找不到添加的diff的page页面
                    GZLLog.logError("DiffLayerBasicEventHandler", "change error because can't find any difflayer page", null)
                }

            }
            2 -> {
                // Selector 2 looks up the page manager by mini app id and page id, then sends the
                // invoke params to the matching view.
                val difflayerInvoke = target as MiniAppDiffLayerServiceImpl
                val id = arg1 as String?
                val pageId = arg2 as String?
                val params = arg3 as InvokeParams
                val callback = arg4 as ITUNIChannelCallback?
                val errorCallback = arg5 as ITUNIChannelCallback?
                val pageManager = DiffLayerBasicEventHandler.instance.getPageManager(id, pageId)

                if (pageManager != null) {
                    //判断miniapp id是否和页面管理器的miniapp id一致
                    if (id == pageManager.miniApp.miniAppId) {
                        // If the manager is missing, the ids differ, or no view matches params.id
                        // and params.pageId, nothing happens and neither callback is called.
                        pageManager.getView(params.id, params.pageId)?.let { view ->
                            try {
                                view.invoke(params, callback, errorCallback)
                            } catch (e: Exception) {
                                // Exceptions from the view are logged only when error logging is
                                // enabled on the service. Only Exception is caught, so an Error
                                // still leaves the runnable.
                                if (difflayerInvoke.isEnabled(LogType.E)) {
                                    difflayerInvoke.logE(e, "invoke error: " + e.message)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                target as MiniWidgetJsBridge
                // Selector 3 reads arg1 as the message category and arg4 as the message name. arg2
                // and arg3 identify the deploy, and arg5 carries a JSON payload. Unknown
                // categories or names are ignored.
                val finalDelegate = target.invokeDelegate.widgetOfDelegate
                when (arg1 as String) {
                    "lifecycle" -> {
                        when (arg4 as String) {
                            "widget.onAllReady" -> {
                                // Caching is turned on and loading is started before the debug
                                // check and the onAllReady callback run.
                                finalDelegate.cacheEnabled = (true)
                                finalDelegate.startLoading()
                                val mainView = finalDelegate.mainView
                                val appInfo = mainView.miniAppInfo
                                // 非IDE远程调试时才检查是否需要延迟启动调试任务
                                if (mainView.webView != null && (appInfo == null || appInfo.miniAppIDEInfoBean == null
                                            || !appInfo.miniAppIDEInfoBean.isIDERemote)
                                ) {
                                    val webView = mainView.webView
                                    val deploys = webView.widget.deploys
                                    // The debug check uses the first deploy's mini app id, or an
                                    // empty id when there are no deploys. The debug task is posted
                                    // 500 ms later, and only if debugging has not started yet.
                                    if (GZLDebugUtil.isDebugMode(
                                            if (deploys != null && deploys.isNotEmpty())
                                                (webView.widget.deploys[0] as GodzillaMiniWidgetDeploy).miniAppId
                                            else ""
                                        ) && !webView.debugStarted
                                    ) {
                                        ThreadPoolManager.postDelayed(EventPostTask(webView, 0), 500L)
                                    }
                                }
                                // The deploy is matched by the same two arguments as the other
                                // branches. A null match or a null callback skips the
                                // notification, but the timing event below is still tracked.
                                val widgetPageId = finalDelegate.findDeploy(arg2 as String?, arg3 as String?)
                                widgetPageId?.lifecycleCallback?.onAllReady()

                                // 统计组件加载耗时
                                val widgetId = GZLWidgetTrackUtils.md5Join(finalDelegate.deployList)
                                val nowTimeMillis = System.currentTimeMillis()
                                val trackParams: MutableMap<String, Any> = HashMap()
                                val paramMap = GZLWidgetTrackUtils.widgetParamMap[widgetId]
                                if (paramMap != null) {
                                    trackParams.putAll(paramMap)
                                }
                                // Missing timestamps default to 0. For example, start 1000, cache
                                // 1300 and now 1800 give resourceReadyTime 300, renderTime 500 and
                                // launchTime 800. A missing start time instead makes launchTime
                                // equal to the raw current time.
                                val cacheTime = GZLWidgetTrackUtils.widgetCache[widgetId] ?: 0L
                                val startTime = GZLWidgetTrackUtils.widgetTimes[widgetId] ?: 0L
                                trackParams["resourceReadyTime"] =
                                    cacheTime - startTime
                                trackParams["renderTime"] =
                                    nowTimeMillis - (GZLWidgetTrackUtils.widgetCache[widgetId] ?: 0L)
                                trackParams["launchTime"] =
                                    nowTimeMillis - (GZLWidgetTrackUtils.widgetTimes[widgetId] ?: 0L)
                                GZLBasicTrackUtils.trackEvent(
                                    "741957b242f6c1edec99984e8a5ce208",
                                    trackParams
                                )
                            }
                            "widget.onResize" -> {
                                try {
                                    // The height comes from the payload's height key. Only
                                    // JSONException is caught, so other failures, such as a
                                    // missing height, are not handled here.
                                    val height = JSON.parseObject(arg5 as String?).getInteger("height")
                                    finalDelegate.getMainView(null).resizeHeight(height)
                                } catch (e: JSONException) {
                                    GZLLog.e("MiniWidgetInvokeDelegate", e.message)
                                }
                            }
                            "widget.onLoad" -> {
                                // The main view is marked active before the matching deploy is
                                // told it is running.
                                finalDelegate.mainViewIsActive = true
                                val findDeploy = finalDelegate.findDeploy(arg2 as String?, arg3 as String?)
                                findDeploy?.lifecycleCallback?.onRunning()
                            }
                            "widget.onUnsupport" -> {
                                // Every deploy in the list gets the unsupport callback, and null
                                // entries are skipped.
                                if (finalDelegate.deploys != null && !finalDelegate.deploys.isEmpty()) {
                                    val deploys = finalDelegate.deploys
                                    val deployIterator: Iterator<*> = deploys.iterator()
                                    while (deployIterator.hasNext()) {
                                        val deploy = deployIterator.next() as GodzillaMiniWidgetDeploy?
                                        deploy?.lifecycleCallback?.onUnSupport()
                                    }
                                }
                            }
                        }
                    }
                    "event" -> {
                        when (arg4 as String) {
                            "widget.onClick" -> {
                                finalDelegate.findDeploy(arg2 as String?, arg3 as String?)

                                val deploy = finalDelegate.findDeploy(arg2 as String?, arg3 as String?)
                                if (deploy != null) {
                                    val appVersion = deploy.appVersion
                                    val versionType = deploy.versionType
                                    var versionSuffix: String? = null
                                    var type = "miniApp"

                                    // Develop and preview deploys route with type addMiniApp and
                                    // pass their version suffix. Other version types route as
                                    // miniApp without a suffix.
                                    if (versionType == GodzillaMiniWidgetVersionType.VERSION_DEVELOP || versionType == GodzillaMiniWidgetVersionType.VERSION_PREVIEW) {
                                        versionSuffix = deploy.versionSuffix
                                        type = "addMiniApp"
                                    }
                                    val params = Bundle()
                                    params.putString("url", "godzilla://" + arg2 as String?)
                                    // Optional keys are added only when non-empty, or for
                                    // updateTime only when non-zero. The routed bundle therefore
                                    // always holds url and at most three more entries.
                                    if (!TextUtils.isEmpty(versionSuffix)) {
                                        params.putString("miniapp_pre_token", versionSuffix) //跳调试组件使用
                                    }
                                    if (!TextUtils.isEmpty(appVersion)) {
                                        params.putString("appVersion", appVersion);
                                    }
                                    val updateTime = deploy.updateTime
                                    if (updateTime != 0L) {
                                        params.putLong("updateTime", updateTime)
                                    }

                                    GZLWrapper.route(finalDelegate.getHostContext(), type, params);
                                }
                            }
                            "widget.onFilterDataChange" -> {
                                // A filter data change saves a snapshot of the widget view. The
                                // view must be a ViewGroup, or the cast fails.
                                LoadCache.saveWidgetSnapshot(
                                    finalDelegate,
                                    finalDelegate.getWidgetView() as ViewGroup
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // The else branch treats every other selector value as the end of a hot reload.
                target as ClientHotReload2Deal
                val isWidgetDebug = arg1 as Ref.BooleanRef
                val tuniId = arg2 as String?
                val miniApp = arg3 as MiniApp?
                val miniAppPackageBean = arg4 as GZLIDEMiniAppPackageBean?
                val gzlideV8Environment = arg5 as GZLIDEV8Environment?

                target.loadingDialog.let {
                    // The dialog is dismissed only while its context is an Activity that is
                    // neither destroyed nor finishing, so dismiss is never called on a window
                    // whose activity has gone.
                    if (it?.context is Activity) {
                        val context = target.loadingDialog?.context
                        val activity = if (context is Activity) context else null
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            target.loadingDialog?.dismiss()
                        }
                    }
                }

                // The boolean holder picks the path. In widget debugging, a hot-reload event
                // carrying the id is broadcast. Otherwise the package bean is stored in the mini
                // app's extras under ideInfo, and the V8 bridge is asked to relaunch.
                if (isWidgetDebug.element) {
                    ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent().send(
                        IDEDebugHotReloadModel(tuniId)
                    )
                } else {
                    miniApp?.let {
                        // Each of these steps is skipped when its mini app, extras bundle,
                        // environment or bridge is null, so a partly set up reload does nothing
                        // for the missing parts.
                        it.contextManager.extras?.let {
                            it.putSerializable("ideInfo", miniAppPackageBean)
                        }
                    }
                    gzlideV8Environment?.let {
                        it.bridge?.ideHotReLaunch()
                    }
                }
            }
        }
    }
}
