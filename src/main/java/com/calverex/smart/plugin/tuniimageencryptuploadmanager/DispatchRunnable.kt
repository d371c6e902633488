/*
 * Packs one of ten unrelated tasks into a Runnable. The constructor stores a type code and four
 * untyped values, and run casts those values to the chosen target's types and calls it. Most
 * branches forward straight to a static helper. Branch 7 publishes a video file through a
 * media-store helper and reports the outcome on a main-thread handler. Branch 8 applies a
 * hot-reload code package for a mini app or widget and hands success or an exception to another
 * runnable on the main thread. Casts happen only inside run, so wrong values fail on the executing
 * thread.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import androidx.camera.core.processing.concurrent.MultiTaskRunnable
import app.device.ui.ActionRunnable
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.postEvent
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean
import com.calverex.smart.plugin.tuniloginmanager.TUNILoginManager
import com.calverex.smart.plugin.tuninavigatormanager.TUNINavigatorManager
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean
import com.calverex.smart.uibizcomponents.pull.ui.LoftFloatingLifecycleListener
import com.calverex.smart.uibizcomponents.pull.ui.LoftFloatingListener
import com.calverex.smart.uibizcomponents.pull.ui.LoftView
import com.tuya.appsdk.sample.user.info.ProfileAvatarCache
import com.tuya.smart.android.demo.camera.PlaybackResultCallback
import com.tuya.smart.android.demo.camera.utils.CameraMediaStorePublisher
import java.io.File
import kotlin.jvm.internal.Ref
import org.chromium.net.CronetException
import org.chromium.net.UrlResponseInfo

/**
 * Runnable that executes one of several tasks selected by [type].
 */
class DispatchRunnable : Runnable {
    /**
     * Chooses the branch in run; values 0 to 8 have dedicated branches and anything else posts a
     * diff-layer event.
     */
    @JvmField
    val type: Int
    /**
     * The four captured values are positional: their meaning and required type change with type.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val arg: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(type: Int, owner: Any?, arg: Any?, first: Any?, second: Any?) {
        this.type = type
        this.owner = owner
        this.arg = arg
        this.first = first
        this.second = second
    }

    override fun run() {
        when (type) {
            // Branches 0 to 4 only cast and forward, so the helper's parameter order must match
            // the order stored here.
            0 -> TUNIImageEncryptUploadManager.runCropImages(
                owner as TUNIImageEncryptUploadManager,
                arg as CropImageBean,
                first as ITUNIChannelCallback,
                second as ITUNIChannelCallback,
            )
            1 -> TUNILoginManager.runWithLoginService(
                owner as TUNILoginManager,
                arg as AbsLoginPlugService,
                first as ITUNIChannelCallback,
                second as ITUNIChannelCallback,
            )
            2 -> TUNINavigatorManager.runNavigateTo(
                owner as TUNINavigatorManager,
                arg as RouteBean,
                first as ITUNIChannelCallback,
                second as ITUNIChannelCallback,
            )
            3 -> LoftView.updateFloatingImages(
                owner as ImageView,
                arg as ImageView,
                first as SimpleDraweeView,
                second as IFxScopeControl,
            )
            4 -> LoftView.attachFloating(
                owner as LoftView,
                arg as ProductAIInfoBean,
                first as LoftFloatingLifecycleListener,
                second as LoftFloatingListener,
            )
            // The failure reason is built from the HTTP status, so a 404 response is reported as
            // HTTP_404.
            5 -> {
                val owner = owner as ImageView
                val arg = arg as String
                val first = first as String
                val second = second as UrlResponseInfo
                ProfileAvatarCache.clearFailedLoad(owner, arg, first, "HTTP_${second.httpStatusCode}")
            }
            // The failure reason is the exception's simple class name rather than its message.
            6 -> {
                val owner = owner as ImageView
                val arg = arg as String
                val first = first as String
                val exception = second as CronetException
                ProfileAvatarCache.clearFailedLoad(owner, arg, first, exception.javaClass.simpleName)
            }
            7 -> {
                val owner = owner as File
                val context = arg as Context
                val first = first as String
                val second = second as PlaybackResultCallback
                // runCatching captures any exception from verification or insertion, so result
                // holds either the Uri or the failure and nothing escapes run.
                val result = runCatching {
                    CameraMediaStorePublisher.verifyPlayableVideo(owner)
                    // On API level 29 and above the file goes through insertPendingVideo; on older
                    // levels saveToMovies handles it instead.
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        CameraMediaStorePublisher.insertPendingVideo(context, owner, first)
                    } else {
                        CameraMediaStorePublisher.saveToMovies(context, owner, first)
                    }
                    uri
                }
                // Only a failed publish removes the source file; a successful one leaves it in
                // place.
                if (result.isFailure) {
                    owner.delete()
                }
                // The callback is always told the outcome, on the main handler, through a separate
                // runnable type with code 23 that carries the whole Result.
                CameraMediaStorePublisher.mainHandler.post(
                    com.calverex.smart.device.list.DispatchRunnable(
                        23,
                        second,
                        result,
                    )
                )
            }
            8 -> {
                val bean = owner as GZLIDEMiniAppPackageBean?
                val miniApp = arg as MiniApp?
                val first = first as ClientHotReload2Deal
                val second = second as GZLIDEV8Environment
                // The incremental URL wins when present. For example, an empty incremental URL and
                // a non-empty full URL make finalUrl the full URL.
                val widgetIncrementUrl = bean?.info?.incCodeDownloadUrl
                val miniAppUrl = bean?.info?.codeDownloadUrl
                var finalUrl = if (TextUtils.isEmpty(widgetIncrementUrl)) {
                    miniAppUrl
                } else {
                    widgetIncrementUrl
                }
                // Held in a Ref so the value set below can be shared with the runnable posted on
                // success.
                val isWidget = Ref.BooleanRef()
                // Chooses between applying an incremental package and doing a full download or a
                // no-op success.
                var incUrlEmpty = TextUtils.isEmpty(widgetIncrementUrl)
                // With both URLs empty the branch only logs, and first is never notified.
                if (TextUtils.isEmpty(finalUrl)) {
                    GZLLog.logError("IDE", "ClientHotReload2Deal. url is null", null)
                } else {
                    var result: Int
                    val miniAppInfo = miniApp?.miniAppInfo
                    // A missing mini app or missing app info sends the work down the widget path.
                    // Otherwise the JS environment is cleared before a new runtime is created, and
                    // the full URL is stored on the app info.
                    if (miniApp == null || miniAppInfo == null) {
                        isWidget.element = true
                    } else {
                        miniApp.jsEnv = null
                        miniApp.createJSRuntime(miniApp, null)
                        miniApp.miniAppInfo?.codeDownloadUrl = miniAppUrl
                        isWidget.element = false
                    }
                    // 90909090 is the success code of the download steps
                    try {
                        // Widget path: a missing widget info yields 10011, and an empty
                        // incremental URL counts as success without any download.
                        if (isWidget.element) {
                            val widgetAppInfo = IDEMessageService.getInstance().miniAppInfo
                            if (widgetAppInfo != null) {
                                if (widgetAppInfo.widgetInfoVO != null) {
                                    // The widget's stored download URL is set to the full package
                                    // URL even when an incremental package is applied.
                                    widgetAppInfo.widgetInfoVO!!.codeDownloadUrl = miniAppUrl
                                }
                                if (!incUrlEmpty) {
                                    if (TextUtils.isEmpty(finalUrl)) {
                                        GZLLog.logError("IDE", "ClientHotReload2Deal. widget incremental package url is null", null)
                                        result = 10004
                                    } else {
                                        result = ClientHotReload2Deal.applyIncrementalPackage(
                                            finalUrl,
                                            GZLSandboxMiniApp.getInstance().getWidgetDir(widgetAppInfo),
                                            "widget"
                                        )
                                    }
                                } else {
                                    result = 90909090
                                }
                            } else {
                                GZLLog.logError("IDE", "ClientHotReload2Deal. widgetMiniAppInfo is null", null)
                                result = 10011
                            }
                        } else {
                            // Mini app path: an incremental package is applied under the app's
                            // root path, and otherwise the whole app is downloaded using the
                            // current channel type.
                            if (!incUrlEmpty) {
                                if (TextUtils.isEmpty(finalUrl)) {
                                    GZLLog.logError("IDE", "ClientHotReload2Deal. incremental package url is null", null)
                                    result = 10006
                                } else {
                                    result = ClientHotReload2Deal.applyIncrementalPackage(
                                        finalUrl,
                                        GZLMiniAppPackage.getMiniAppRootPath(miniApp?.miniAppInfo),
                                        "miniapp"
                                    )
                                }
                            } else {
                                result = GZLMiniAppDownloader.downloadMiniApp(
                                    miniApp?.miniAppInfo,
                                    MqttClientService.isWebSocketChannel()
                                )
                            }
                            // The functional package step runs only on the mini app path and only
                            // after the main package succeeded.
                            if (result == 90909090) {
                                // 获取功能包的增量下载地址
                                val compDownloadUrl = bean?.incFunctionalUrl
                                // Same preference rule as the main URL: the incremental functional
                                // URL wins, and the plain functional URL is the fallback.
                                val finalCompUrl = if (TextUtils.isEmpty(compDownloadUrl)) bean?.functionalUrl else compDownloadUrl
                                val compIncUrlEmpty = TextUtils.isEmpty(compDownloadUrl)
                                val miniAppInfo = miniApp?.miniAppInfo
                                if (miniAppInfo != null) {
                                    // With no incremental functional URL the step reports success
                                    // without loading anything.
                                    val compResult = if (compIncUrlEmpty) {
                                        90909090 // 无功能包更新
                                    } else {
                                        ClientHotReload2Deal.reloadFunctionalPackage(miniApp, finalCompUrl)
                                    }
                                    // A functional package failure is only logged as a warning.
                                    // The main result stays unchanged, so the reload still
                                    // proceeds.
                                    if (compResult != 90909090) {
                                        GZLLog.logWarn("IDE", "ClientHotReload2Deal. functional incremental package download failed, but continue with main package")
                                    } else {
                                        GZLLog.logInfo("IDE", "ClientHotReload2Deal. functional incremental package applied successfully")
                                    }
                                }
                            }
                        }
                        // Only the success code reaches the main-thread runnable with code 4. It
                        // receives first, the widget flag, the chosen URL, the app, the bean and
                        // the environment.
                        if (result == 90909090) {
                            ThreadPoolManager.runOnMainThread(
                                MultiTaskRunnable(
                                    first,
                                    isWidget,
                                    finalUrl,
                                    miniApp,
                                    bean,
                                    second,
                                    4
                                )
                            )
                        } else {
                            // Any other result code is only logged, and first gets no callback.
                            GZLLog.logError("IDE", "ClientHotReload2Deal download fail code=$result", null)
                        }
                    } catch (e: Exception) {
                        // Exceptions from the download or apply steps are logged and then passed
                        // to first on the main looper through a runnable with code 4.
                        GZLLog.logError("IDE", "ClientHotReload2Deal download fail exception=$e", null)
                        Handler(Looper.getMainLooper()).post(
                            ActionRunnable(
                                4,
                                first,
                                e,
                            )
                        )
                    }
                }
            }
            else -> postEvent(
                owner as TUNIContext,
                arg as String,
                first as BaseDiffLayerView,
                second as MutableMap<String, Any>,
            )
        }
    }
}
