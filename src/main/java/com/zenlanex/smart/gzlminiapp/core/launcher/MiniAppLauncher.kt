/*
 * Starts a mini app either by reusing a valid cached instance or by building a new one and running
 * its launch task graph. On the cached path it posts attach-and-show work and then success to the
 * main thread, and returns true. A cached entry that fails validation is reported, removed and
 * force-exited, and then the fresh path runs. The fresh path creates the MiniApp, lets the caller
 * initialize it, sets up and executes the task graph, and returns false. The miniApp field
 * assigned there is what LaunchTaskExecutionCallback and launchMiniAppUI read.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.LoadingResultCallback
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager

class MiniAppLauncher : Loggable {

    private val tag: Tag = Tag("MiniAppLauncher(#{id})")

    /**
     * 从缓存启动 MiniApp 或开始新流程并在启动成功后回调 callback（尽量不要同步回调）
     *
     * @return 是否已从缓存启动
     */
    fun launchMiniApp(
        fromActivity: Activity,
        launchParams: MiniAppLaunchParams,
        miniAppInitializer: (MiniApp) -> Unit,
        callback: LoadingResultCallback,
    ): Boolean {
        // This is a var because an empty id is replaced by the one configured for the entry code.
        var miniAppId = launchParams.miniAppId
        val extraId = launchParams.extraId
        val entryCode = launchParams.entryCode

        // Get MiniApp id
        if (miniAppId.isNullOrEmpty()) {
            miniAppId = entryCode?.let { GZLCodeConfig.getConfigInfo(it)?.miniprogramId }
        }

        // The id is still empty when neither launchParams nor the entry-code config supplies one;
        // in that case the cache is skipped.
        if (!miniAppId.isNullOrEmpty()) {
            with(MiniAppCacheUtil.getCacheManager()) {
                val cachedMiniApp = findCachedAppByIds(miniAppId, extraId)
                val launchMiniApp = cachedMiniApp?.miniApp
                if (cachedMiniApp != null && launchMiniApp != null) {
                    val invalidReason = cachedMiniApp.checkCacheValid(launchParams.originalParams)
                    // Zero means the cache entry accepts these params. Any other value is the
                    // reason code handed to reportLaunchFailed.
                    if (invalidReason == 0) {
                        // 直接从 Cache Pool 启动
                        if (isEnabled(LogType.I)) logI(">>> Start launching from memory cache: miniAppId=$miniAppId, extraId=$extraId")

                        // Even on the main thread this work is deferred. The activity and extra
                        // bundle are set before the app is attached and shown from cache, and
                        // success is queued after it.
                        mainHandler.post {
                            launchMiniApp.setCurrentActivity(fromActivity)
                            launchMiniApp.contextManager.setExtraBundle(launchParams.originalParams)
                            attachFromCache(cachedMiniApp)
                            cachedMiniApp.getFromCache(fromActivity)
                        }
                        mainHandler.post { callback.success() }
                        return true
                    } else {
                        GZLMiniAppTrackUtils.reportLaunchFailed(launchMiniApp, invalidReason)
                        // 从 Cache Pool 启动，但是 MiniApp 参数校验不通过，删除缓存
                        removeFromCache(cachedMiniApp)
                        MiniAppStackUtil.getInstance(miniAppId, extraId).forceExit("invalidCachedMiniApp")
                        if (isEnabled(LogType.I)) logI("Skip launching from memory cache: launch params is not valid")
                    }
                } else {
                    if (isEnabled(LogType.I)) logI("Skip launching from memory cache: no memory cached MiniApp")
                }
            }
        } else {
            if (isEnabled(LogType.I)) logI("Skip launching from memory cache: MiniApp id is not specified")
        }

        // 开始新的流程
        if (isEnabled(LogType.I)) logI(">>> Start launching MiniApp: launchParams=$launchParams")

        // A new MiniApp replaces any earlier one on every fresh launch. The initializer runs
        // before the task graph is built from it.
        miniApp = MiniAppFactory.createMiniApp(null, GZLWebViewPageManager(), launchParams.traceId).also {
            miniAppInitializer(it)
        }

        // setup builds the graph and must run before execute.
        launchTaskGraph = MiniAppLaunchTaskGraph(miniApp, launchParams).apply {
            // 构建 MiniApp 启动任务图
            setup()
        }
        // 执行 MiniApp 启动任务图中的任务
        launchTaskGraph.execute(
            LaunchTaskExecutionCallback(this, callback)
        )

        return false
    }

    /**
     * This is only assigned on the fresh path. Reading it before any fresh launch throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var miniApp: MiniApp

    /** The UI step of a fresh launch, once its tasks are done: opens the app's launch page. */
    internal fun launchMiniAppUI() = LaunchRunnable(this, 2).run()

    private lateinit var launchTaskGraph: MiniAppLaunchTaskGraph

    /**
     * Created on first use and bound to the main looper. Every post made by the launcher and its
     * callback shares this one queue, so their order holds.
     */
    internal val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * This and the logging members below forward unchanged to tag.
     */
    override fun isAssertEnabled(): Boolean = tag.isAssertEnabled()

    override fun logE(e: Exception, message: String) {
        tag.logE(e, message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun assert_(boolean: Boolean, lazyMessage: () -> String) {
        tag.assert_(boolean, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }

    override val logTag: String
        get() = tag.logTag

}
