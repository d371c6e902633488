/*
 * Runs one deferred task picked by an integer code, casting its three untyped captured arguments
 * to the types that branch expects. The tasks call into surface processors, an encoded-image disk
 * cache, media and DRM event listeners, mini-app loading and checks, diff-layer views, resource
 * jobs, web views and IDE debugging helpers. The code and the argument order given at construction
 * must match the branch, or run() fails on a cast. Some branches schedule more instances of this
 * class: code 10 posts code 11 to the main thread to detach a view, and code 24 posts code 25 on
 * the main looper with a request's result. Any code without its own branch falls through to the
 * web view JavaScript evaluation branch.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.profileinstaller.a_2
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.BufferedDiskCache
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.DelayProducer
import com.facebook.imagepipeline.producers.ProducerContext
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppLruCache
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.resource.manage.BaseResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJobException
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseFragment
import com.zenlanex.smart.gzlminiapp.core.view.GZLThirdPartyFragment
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppPackageCheck
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.WebSocketClient
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.MockReactApplicationContext
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.webview.web.GZLBaseWebView
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewResultCallback
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.sdk.matter.control.ThingMatterController
import com.calverex.smart.sdk.api.IResultCallback
import kotlin.jvm.internal.Ref
import okhttp3.WebSocket
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several small deferred tasks, selected by [taskId],
 * using up to three captured arguments.
 */
class g_2(
    @JvmField val firstArg: Any?,
    @JvmField val taskId: Int,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?
) : Runnable {

    /**
     * Every branch casts its arguments with `as` before doing any other work, so a wrong type, or
     * null where the cast target is non-null, makes run() throw before that branch has any side
     * effect.
     */
    override fun run() {
        when(taskId) {
            // The processor's boolean field j picks which of the two captured runnables runs;
            // exactly one runs, inline on the current thread.
            0 -> {
                val defaultSurfaceProcessor = firstArg
                defaultSurfaceProcessor as DefaultSurfaceProcessor
                val ifTrue = secondArg
                ifTrue as Runnable
                val ifFalse = thirdArg
                ifFalse as Runnable
                if (defaultSurfaceProcessor.j) ifTrue.run() else ifFalse.run()
            }
            1 -> {
                val surfaceProcessorNode = firstArg
                surfaceProcessorNode as SurfaceProcessorNode
                val surfaceEdge = secondArg
                surfaceEdge as SurfaceEdge
                val sendOutputSurfaceRequest = thirdArg
                // Only the Map.Entry interface is checked at runtime, because generic arguments
                // are erased, so the key and value types reach the node's a method unchecked.
                sendOutputSurfaceRequest as Map.Entry<*, *>

                surfaceProcessorNode.a(surfaceEdge, sendOutputSurfaceRequest)
            }
            2 -> {
                val dualSurfaceProcessor = firstArg
                dualSurfaceProcessor as DualSurfaceProcessor
                val ifTrue = secondArg
                ifTrue as Runnable
                val ifFalse = thirdArg
                ifFalse as Runnable
                // Same choice as task 0, but driven by the dual processor's field f.
                if (dualSurfaceProcessor.f) ifTrue.run() else ifFalse.run()
            }
            3 -> {
                val iResultCallback = firstArg
                iResultCallback as IResultCallback
                val code = secondArg
                // Code and error are cast to nullable String, so null values are passed to
                // notifyErrorMessage as they are.
                code as String?
                val error = thirdArg
                error as String?

                ThingMatterController.SendDpsCallback.notifyErrorMessage(iResultCallback, code, error)
            }
            4 -> {
                val bufferedDiskCache = firstArg
                bufferedDiskCache as BufferedDiskCache
                val key = secondArg
                key as CacheKey
                val encodedImage = thirdArg
                encodedImage as EncodedImage
                // The staging area is read before the write so the finally block can still use it
                // when the write throws.
                val stagingArea = bufferedDiskCache.g
                try {
                    bufferedDiskCache.f(key, encodedImage)
                } finally {
                    // The finally block runs even if the write throws, so the key and image are
                    // still passed to the staging area's e and the image is closed; the image must
                    // not be used after this task.
                    stagingArea.e(key, encodedImage)
                    encodedImage.close()
                }
            }
            5 -> {
                val delayProducer = firstArg
                delayProducer as DelayProducer
                val consumer = secondArg
                consumer as Consumer<*>
                val producerContext = thirdArg
                producerContext as ProducerContext

                throw NullPointerException()
            }
            6 -> {
                val eventDispatcher = firstArg
                eventDispatcher as DrmSessionEventListener.EventDispatcher
                val eventListener = secondArg
                eventListener as DrmSessionEventListener
                val throwable = thirdArg
                throwable as Exception

                // The listener receives the dispatcher's a and b values followed by the exception,
                // in that order.
                eventListener.u(eventDispatcher.a, eventDispatcher.b, throwable)
            }
            7 -> {
                val eventDispatcher = firstArg
                eventDispatcher as MediaSourceEventListener.EventDispatcher
                val eventListener = secondArg
                eventListener as MediaSourceEventListener
                val data = thirdArg
                data as MediaLoadData

                // Same pattern as task 6 for media source events: the dispatcher's a and b values
                // come first, then the load data.
                eventListener.l(eventDispatcher.a, eventDispatcher.b, data)
            }
            // Refreshes a widget's mini-app info and chooses between downloading a new package and
            // only persisting the info; firstArg is not used by this branch.
            8 -> {
                val delegate = secondArg
                delegate as MiniWidgetDelegate
                val newSchemeMiniAppInfo = thirdArg
                newSchemeMiniAppInfo as MiniAppInfo

                val miniAppId = delegate.getMiniAppId()
                val miniAppInfo = delegate.getMiniAppInfo()
                val channelId = delegate.getChannelId()
                var frameworkInfo: MiniAppFrameworkInfo? = delegate.getFrameworkInfo()
                // With no framework info on the delegate, the global one is used and stored back
                // on the delegate, so later reads of the delegate get the same value.
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.frameworkInfo
                    delegate.setFrameworkInfo(frameworkInfo)
                }
                // A null framework info, when the manager has none either, gives an empty jssdk
                // version rather than null.
                val jssdkVersion: String? = if (frameworkInfo != null) frameworkInfo.getJssdkVersion() else ""
                // The remaining optional arguments are passed as null; when no data comes back,
                // errorMessage is reported below.
                val miniAppInfoResult = GZLMiniAppPackage.requestMiniAppInfo(miniAppInfo, miniAppId, channelId, null, jssdkVersion, null, null)
                val newMiniAppInfo = miniAppInfoResult.data
                if (newMiniAppInfo != null) {
                    val preRandom: String? = newSchemeMiniAppInfo.getCheckInfoVO().randomNumber
                    val newRandom: String? = newMiniAppInfo.checkInfoVO.randomNumber
                    // A download happens only when the fetched random number is non-empty and
                    // differs from the one in newSchemeMiniAppInfo: pre "a", new "b" downloads;
                    // pre "a", new "a" only saves; an empty or null new value also only saves.
                    // TextUtils.equals treats two nulls as equal.
                    if (!TextUtils.isEmpty(newRandom) && !TextUtils.equals(preRandom, newRandom)) {
                        GZLMiniAppPackage.downloadWidgetPackage(delegate, newMiniAppInfo)
                    } else {
                        GZLStorageManager.saveMiniAppInfo(newMiniAppInfo)
                    }
                } else {
                    // Without data, nothing is saved or downloaded; the error is reported against
                    // this widget id.
                    GZLWidgetTrackUtils.reportWidgetError(
                        newSchemeMiniAppInfo,
                        delegate.getWidgetId(), miniAppInfoResult.errorMessage
                    )
                }
            }
            9 -> {
                val miniAppLruCache = firstArg
                miniAppLruCache as MiniAppLruCache
                val cachedMiniApp = secondArg
                cachedMiniApp as CachedMiniApp
                val reason = thirdArg
                reason as String

                // Reason is cast to non-null String, so a null reason fails the cast before the
                // eviction listener is called.
                miniAppLruCache.evictedListener.onMiniAppEvicted(cachedMiniApp, reason)
            }
            // Removes one diff-layer view from a page: destroys it, drops its touch areas and
            // scroll group, and schedules its native view group to be detached on the main thread.
            10 -> {
                val pageManager = firstArg
                // The manager is read from the Ref.ObjectRef when this task runs, not when it was
                // created; a null element ends the task without logging.
                pageManager as Ref.ObjectRef<DiffLayerPageManager?>
                val pageId = secondArg
                pageId as String?
                val viewId = thirdArg
                viewId as String?

                val pageManager2 = pageManager.element ?: return
                val diffLayerPage = pageManager2.getPage(pageId)
                // An unknown page is logged at debug level and nothing is removed.
                if (diffLayerPage == null) {
                    GZLLog.logDebug("DiffLayerViewManager", "try remove pageId = $pageId and viewId = $viewId fail, because can't found this page")
                    return
                }
                // A null or empty viewId skips all removal and reaches the "can't found this view"
                // log below; the removal path returns early, so that log is reached only in this
                // case.
                if (!TextUtils.isEmpty(viewId)) {
                    viewId!!
                    // Removing from views yields the removed view, which is destroyed; if no view
                    // had this id, the rest of the cleanup still runs.
                    val baseView = diffLayerPage.views.remove(viewId)
                    baseView?.onDestroy()

                    val touchDispatcher = diffLayerPage.touchDispatcher
                    if (touchDispatcher != null) {
                        // The view's entries are dropped from both area collections of the touch
                        // dispatcher, which are keyed by viewId.
                        touchDispatcher.coverAreas.remove(viewId)
                        touchDispatcher.nativeAreas.remove(viewId)
                    }

                    val pageWebView = diffLayerPage.webViewPage
                    if (pageWebView != null) {
                        val webView = pageWebView.getWebView()
                        val parent = webView.parent
                        // The parent is cast to ViewGroup without a check; with a single child,
                        // that child is the web view itself, so there is nothing else to search
                        // and the scan is skipped.
                        if ((parent as ViewGroup).childCount > 1) {
                            // Find the scrollable group with this view id inside any DLSVGParent and remove it on the main thread
                            outer@ for (child in parent.children) {
                                if (child is DLSVGParent) {
                                    for (innerChild in (child as ViewGroup).children) {
                                        if (innerChild is DiffLayerScrollableViewGroup && TextUtils.equals(innerChild.getViewId(), viewId)) {
                                            // Detaching is posted as task 11 because view
                                            // hierarchy changes belong on the UI thread; the
                                            // scroll group entry is therefore cleared below before
                                            // the view is actually removed.
                                            ThreadPoolManager.runOnMainThread(
                                                g_2(child, 11, innerChild, viewId)
                                            )
                                            // Breaking the labelled outer loop stops at the first
                                            // match, so at most one view group is detached even if
                                            // several carry the same id.
                                            break@outer
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The scroll group entry is removed whether or not a matching view group was
                    // found in the hierarchy.
                    diffLayerPage.scrollGroups.remove(viewId)
                    return
                }
                GZLLog.logDebug("DiffLayerViewManager", "try remove pageId = $pageId and viewId = $viewId fail, because can't found this view")
            }
            11 -> {
                val dLSVGParent = firstArg
                dLSVGParent as DLSVGParent
                val diffLayerScrollableViewGroup = secondArg
                diffLayerScrollableViewGroup as DiffLayerScrollableViewGroup
                val viewId = thirdArg
                viewId as String

                // Runs on the main thread after task 10; any throwable from removeView is caught
                // and logged, so it does not escape the posted runnable.
                try {
                    dLSVGParent.removeView(diffLayerScrollableViewGroup)
                    GZLLog.logDebug(
                        "DiffLayerPage",
                        "removeView success which id = $viewId"
                    )
                } catch (throwable: Throwable) {
                    GZLLog.logError(
                        "DiffLayerPage",
                        "Try to DLSVGParent#removeView fail, inView == null ? false",
                        throwable
                    )
                }
            }
            // Binds a prepared JS pipeline and its environment to a mini app in both directions,
            // marks the app as coming from the cache pool, then runs the continuation block.
            12 -> {
                val jsPipeline = firstArg
                jsPipeline as JsPipeline
                val miniApp = secondArg
                miniApp as MiniApp
                val block = thirdArg
                block as (() -> Unit)

                val jsEnv = jsPipeline.environment

                // All links, including the environment's back-reference to the app, are set before
                // notifyJsEnvReady is called, so code reacting to that call can reach them.
                miniApp.jsPipeline = jsPipeline
                miniApp.jsEnv = jsEnv
                miniApp.isFromCachePool = true
                jsEnv.miniApp = miniApp

                miniApp.notifyJsEnvReady()

                // With no engine on the environment, the update is skipped, but block still runs.
                jsEnv.engine?.updateMiniApp(miniApp)

                block()
            }
            // Delivers a finished job's outcome to a single callback, chosen by the kind of
            // result; a result that is none of the three kinds gets no callback at all.
            13 -> {
                val result = firstArg
                result as BaseResourceJob.JobResult<*>
                val callback = secondArg
                callback as ResourceJob.Callback<Any>
                val job = thirdArg
                job as BaseResourceJob<*>

                when (result) {
                    is BaseResourceJob.JobResult.SUCCESS -> {
                        callback.onSuccess((job.result as BaseResourceJob.JobResult.SUCCESS<Any>).value)
                    }
                    is BaseResourceJob.JobResult.ERROR -> {
                        callback.onError((job.result as BaseResourceJob.JobResult.ERROR).error)
                    }
                    is BaseResourceJob.JobResult.CANCELED -> {
                        callback.onCanceled()
                    }
                    else -> {
                        // ignore
                    }
                }
            }
            14 -> {
                val value = firstArg
                val safeCallbacks = secondArg
                safeCallbacks as List<ResourceJob.Callback<Any?>>
                val job = thirdArg
                job as BaseResourceJob<Any>

                // A value equal to JobResult.CANCELED turns completion into onCanceled for every
                // callback; any other value, including null, goes to onSuccess, with callbacks
                // called in list order.
                if (value != BaseResourceJob.JobResult.CANCELED) {
                    for (callback in safeCallbacks) {
                        callback.onSuccess(value)
                    }
                } else {
                    for (callback in safeCallbacks) {
                        callback.onCanceled()
                    }
                }
                // State 3 is set only after all callbacks return, and onJobFinished is called
                // last, so a callback that throws leaves the state unchanged and the manager
                // uncalled.
                job.state = 3
                job.jobManager.onJobFinished(job.jobKey, job)
            }
            15 -> {
                val job = firstArg
                job as BaseResourceJob<Any>
                val safeCallbacks = secondArg
                safeCallbacks as List<ResourceJob.Callback<Any>>
                val jobException = thirdArg
                jobException as ResourceJobException

                // The job's own result, not the exception, decides the outcome: a job already
                // holding CANCELED reports onCanceled even though an exception was passed in.
                if (job.result != BaseResourceJob.JobResult.CANCELED) {
                    for (callback in safeCallbacks) {
                        callback.onError(jobException)
                    }
                } else {
                    for (callback in safeCallbacks) {
                        callback.onCanceled()
                    }
                }
                // Same finishing order as task 14: state first, then the manager, and only after
                // every callback has returned.
                job.state = 3
                job.jobManager.onJobFinished(job.jobKey, job)
            }
            16 -> {
                val context = firstArg
                context as Context
                val url = secondArg
                url as String
                val options = thirdArg
                options as Bundle

                // Options is cast to non-null Bundle, so a null bundle fails the cast before
                // routing.
                GZLWrapper.route(context, url, options)
            }
            // Publishes a loading-page error event carrying the message, the util's extraId and
            // the check result; message and checkResult may be null.
            17 -> {
                val message = firstArg
                message as String?
                val gzlLoadingUtil = secondArg
                gzlLoadingUtil as GZLLoadingUtil
                val checkResult = thirdArg
                checkResult as GZLCheckResult<*>?

                ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent().send(
                    LoadingPageShowErrorModel(
                        message,
                        gzlLoadingUtil.extraId, checkResult)
                )
            }
            // The activity is held through a WeakReference and may be collected by the time this
            // runs.
            18 -> {
                val activityRef1 = firstArg
                activityRef1 as WeakReference<*>
                val gzlLoadingUtil = secondArg
                gzlLoadingUtil as GZLLoadingUtil
                val id = thirdArg
                id as String?

                val activity = activityRef1.get() as Activity?
                if (activity != null) {
                    // The loading screen is shown only when the activity is still reachable.
                    gzlLoadingUtil.showLoadingActivity(activity, id)
                }
                // cancelPendingCheck runs in both cases, including when the activity was
                // collected.
                gzlLoadingUtil.cancelPendingCheck()
            }
            19 -> {
                val fragment = firstArg
                fragment as GZLBaseFragment
                val realTitle = secondArg
                realTitle as Ref.ObjectRef<*>
                val voidCallback = thirdArg
                voidCallback as VoidCallBack?

                val navigationBar = fragment.navigationBar
                // The title is read from the Ref.ObjectRef at run time and cast to String?; if the
                // fragment has no navigation bar, nothing happens.
                navigationBar?.setNavigationBarTitle(realTitle.element as String?, voidCallback)
            }
            20 -> {
                val checkResult = firstArg
                checkResult as GZLCheckResult<MiniAppInfo>?
                val fragment = secondArg
                fragment as GZLThirdPartyFragment
                val miniApp = thirdArg
                miniApp as MiniApp

                // A null check result is treated the same as a successful one.
                if (checkResult == null || checkResult.isSuccess) {
                    // The check flag is set and the page initialised and made visible before a
                    // page id is assigned, pushed on the stack, and the page loaded and rendered.
                    fragment.onCheckPassed()
                    fragment.isCheckPassed = true
                    fragment.initPage()
                    fragment.setPageVisible(!fragment.pageHidden)
                    // The page id must be set before the stack entry is built, because the entry
                    // is made from pageInfo.pageId.
                    fragment.pageInfo.pageId = miniApp.nextPageId.toString()
                    val stackUtil = MiniAppStackUtil.getInstance(fragment.panelId, fragment.miniAppId)
                    val pageIds = arrayOf(fragment.pageInfo.pageId)
                    val pagePath = fragment.pageInfo.pagePath
                    // fragment.activity is null when the fragment is detached; the stack entry
                    // then holds a WeakReference to null.
                    val activity: FragmentActivity? = fragment.activity
                    val pageIdList = arrayListOf(*pageIds)
                    // A null page path leaves the stack unchanged, but the page is still loaded
                    // and rendered.
                    if (pagePath != null) {
                        stackUtil.pageStack.add(MiniPageBean(pageIdList, pagePath, WeakReference(activity)))
                    }
                    fragment.loadPage()
                    fragment.startRender()
                } else {
                    // On failure the error is shown for the app's panel, and the mini app is
                    // unloaded for the fragment's panel and id with no completion callback.
                    fragment.showCheckError(checkResult, miniApp.panelId)
                    GZLMiniAppManager.getInstance().unloadMiniApp(
                        fragment.panelId, fragment.miniAppId, null)
                }
            }
            // Updates the LiveData value in place; firstArg is not used by this branch.
            21 -> {
                val mutableLiveData = secondArg
                mutableLiveData as MutableLiveData<Any?>
                val block = thirdArg
                block as ((Any) -> Any?)

                val value = mutableLiveData.value
                // A null current value is left as it is and block is not called; a null returned
                // by block is stored.
                if (value != null) {
                    // Setting value directly goes through MutableLiveData.setValue, which must be
                    // called on the main thread.
                    mutableLiveData.value = block(value)
                }
            }
            // Fails an IDE entrance check with a message built from a string resource with desc
            // inserted.
            22 -> {
                val checkBuilder = firstArg
                checkBuilder as BaseEntranceCheck.CheckBuilder<*>
                val desc = secondArg
                desc as String?
                val callback = thirdArg
                callback as IGZLResultCallback?

                val miniApp = checkBuilder.miniApp
                miniApp?.pluginUniContext
                val string = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_jssdk_match_error)
                // formatArgs receives the count 1 and a one-element array holding desc, which may
                // be null.
                val safeFormat = CommonUtils.formatArgs(1,
                    string,
                    "format(format, *args)",
                    arrayOf<Any?>(desc))

                GZLLog.logError("IDE", safeFormat, null)
                // The same text fills both message fields of the failed result; with no callback,
                // the failure is only logged.
                callback?.callback(GZLCheckResult(false, safeFormat, safeFormat))
            }
            // Downloads and verifies the package on the current thread, then hands the outcome to
            // the main thread; firstArg is not used by this branch.
            23 -> {
                val ideaMiniAppPackageCheck = secondArg
                ideaMiniAppPackageCheck as IdeaMiniAppPackageCheck
                val newSchemeMiniAppInfo = thirdArg
                newSchemeMiniAppInfo as MiniAppInfo

                GZLLog.logInfo("IDE", "=== download miniapp package ... ...")
                // A null checkBuilder passes a null miniApp; whether the WebSocket channel is used
                // is read from MqttClientService when this call is made.
                val downloadAndVerifyMiniApp = GZLMiniAppPackage.downloadAndVerifyMiniApp(
                    ideaMiniAppPackageCheck.checkBuilder?.miniApp, newSchemeMiniAppInfo,
                    MqttClientService.isWebSocketChannel(), 0)

                // The result, the check and the info are posted as an a_2 task with code 1, after
                // the download call has returned.
                ThreadPoolManager.runOnMainThread(a_2(downloadAndVerifyMiniApp,
                    ideaMiniAppPackageCheck, newSchemeMiniAppInfo, 1))
            }
            // Sends a debug token in a request whose result is returned directly, then posts task
            // 25 on the main looper so the callbacks run on the UI thread.
            24 -> {
                val token = firstArg
                token as String
                val onTrue = secondArg
                onTrue as (() -> Unit)?
                val onFalse = thirdArg
                onFalse as (() -> Unit)?

                val hashMap = HashMap<String, Any>()
                // The token goes into the parameter map under the key "debugToken", and the
                // response is requested as a Boolean.
                hashMap.put("debugToken", token)
                val syncRequest = GZLWrapper.syncRequest(
                    "thing.m.miniprogram.debug.token.link",
                    "1.0",
                    hashMap,
                    Boolean::class.java)
                // A new main-looper Handler is made on each run; the post runs task 25 later,
                // never inline.
                Handler(Looper.getMainLooper()).post(
                    g_2(syncRequest, 25, onTrue, onFalse))
            }
            // Only a bizResult of exactly true runs ifTrue; false or null runs ifFalse, and a null
            // callback for that outcome means nothing runs.
            25 -> {
                val result = firstArg
                result as BusinessResultWrapper<Boolean>
                val ifTrue = secondArg
                ifTrue as (() -> Unit)?
                val ifFalse = thirdArg
                ifFalse as (() -> Unit)?

                if (result.bizResult == true) {
                    if (ifTrue != null) ifTrue()
                } else if (ifFalse != null) {
                    ifFalse()
                }
            }
            26 -> {
                val webSocketClient = firstArg
                webSocketClient as WebSocketClient
                val webSocket = secondArg
                webSocket as WebSocket
                val text = thirdArg
                text as String

                // A text frame is forwarded only if a shadowListener is set; otherwise the message
                // is dropped.
                val ideaMessageListener = webSocketClient.shadowListener
                ideaMessageListener?.onMessage(webSocket, text)
            }
            27 -> {
                val mockReactApplicationContext = firstArg
                mockReactApplicationContext as MockReactApplicationContext
                val activity = secondArg
                activity as Activity
                val intent = thirdArg
                intent as Intent
                // The context is passed explicitly to the static dispatchNewIntent helper along
                // with the activity and the intent.
                MockReactApplicationContext.dispatchNewIntent(mockReactApplicationContext, activity, intent)
            }
            // Asks the page's JavaScript bridge for its language codes.
            28 -> {
                val gzlBaseWebView = firstArg
                gzlBaseWebView as GZLBaseWebView
                val langList = secondArg as ArrayList<String>?
                val countDownLatch = thirdArg
                countDownLatch as CountDownLatch

                // evaluateJavascript returns at once and its callback runs later on the main
                // thread, so the list and the latch are handed to WebViewResultCallback to handle
                // the reply.
                gzlBaseWebView.evaluateJavascript("window.gzlJSBridge.getLangCodes()",
                    WebViewResultCallback(1, langList, countDownLatch))
            }
            else -> {
                // Default for any code other than 0 to 28: evaluates js in the web view;
                // resultCallback may be null, in which case the result is discarded.
                val gzlWebView = firstArg
                gzlWebView as GZLWebView
                val js = secondArg
                js as String
                val resultCallback = thirdArg
                resultCallback as ValueCallback<String>?

                gzlWebView.evaluateJavascript(js, resultCallback)
            }
        }
    }
}
