/*
 * Queues mini-app pre-download requests and, on a background HandlerThread, turns each one into
 * launch parameters and runs a TaskContainer that fetches app info, i18n, package, config and
 * function-app resources. addRequests passes gray-rule and lock-file checks, stores requests in
 * pendingRequests and calls scheduleStart. The first scheduleStart delays the first
 * scheduleDownloads call. Each finished container posts finishRequest, which records the outcome
 * and calls scheduleDownloads again, so at most four requests run at once. A network-quality
 * observer restarts scheduling when the connection improves, and Protector's lock file blocks
 * later starts outside debug builds.
 */
package com.zenlanex.smart.gzlminiapp.core.predownload

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.android.network.manager.ThingNetworkMonitor
import com.calverex.smart.android.network.manager.ThingNetworkStateObserver
import com.calverex.smart.android.network.manager.ThingSmartNetworkQuality
import java.io.File

class MiniAppPreDownloader : Loggable {

    companion object {
        /**
         * Picks one extra-info kind in priority order: device, then group, then entry code. For
         * example, an unknown deviceId with a known groupId yields GroupExtra, and no known ids
         * with entryCode "" yields null. The product id is looked up whenever either id is
         * non-null, even if no bean was found for it. The original bundle is always empty here.
         */
        private fun buildLaunchParams(
            miniAppId: String?,
            entryCode: String?,
            deviceId: String? = null,
            groupId: Long? = null
        ): MiniAppLaunchParams {
            val extraInfo = if (deviceId != null && GZLWrapper.hasDeviceBean(deviceId)) {
                MiniAppExtraInfo.DeviceExtra(deviceId = deviceId)
            } else if (groupId != null && GZLWrapper.hasGroupBean(groupId)) {
                MiniAppExtraInfo.GroupExtra(groupId = groupId)
            } else if (entryCode != null && entryCode.isNotEmpty()) {
                MiniAppExtraInfo.EntryCodeExtra(entryCode = entryCode)
            } else null

            val bundle = Bundle()
            val productId = if (deviceId != null || groupId != null) {
                GZLWrapper.getPanelProductId(
                    deviceId = deviceId,
                    groupId = groupId
                )
            } else null

            return MiniAppLaunchParams(
                originalParams = bundle,
                miniAppId = miniAppId,
                pagePath = null,
                extraInfo = extraInfo,
                entryCode = entryCode,
                productId = productId
            )
        }

        /**
         * Builds a five-task graph in which later tasks take inputs from earlier ones through
         * bindOutput. MiniAppInfoTask's miniAppInfo feeds the i18n, package, config and
         * function-app tasks. The package task's output also feeds the config task, and the config
         * task's output feeds FunctionAppResourcesTask. The order of execution is left to the
         * container.
         */
        private fun setupTasks(launchParams: MiniAppLaunchParams): TaskContainer {
            val taskContainer = TaskContainer(
                scheduler = LooperTaskScheduler()
            )

            taskContainer.setup { container ->
                val frameworkInfo = GZLFrameworkManager.frameworkInfo
                val jsFrameworkVersion = frameworkInfo?.jssdkVersion
                val extraInfo = launchParams.extraInfo
                // Only a DeviceExtra carries a device id into the info task; group and entry-code
                // launches pass null.
                val deviceId = if (extraInfo is MiniAppExtraInfo.DeviceExtra) {
                    extraInfo.deviceId
                } else null
                val language = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())

                val resourcesInfoTask = container.addTask {
                    MiniAppInfoTask(
                        container
                    )
                }.apply {
                    this.launchParams.setValue(launchParams)
                    miniAppId.value = launchParams.miniAppId
                    entryCode.value = launchParams.entryCode
                    this.deviceId.value = deviceId
                    this.jsFrameworkVersion.value = jsFrameworkVersion
                }

                val i18nTask = container.addTask {
                    MiniAppI18nTask(
                        container
                    )
                }.apply {
                    this.launchParams.setValue(launchParams)
                    isPreview.setValue(false)
                    this.language.setValue(language)
                    miniAppInfo.bindOutput(resourcesInfoTask.miniAppInfo)
                }

                val packageTask = container.addTask {
                    MiniAppPackageTask(
                        container
                    )
                }.apply {
                    this.launchParams.setValue(launchParams)
                    miniAppInfo.bindOutput(resourcesInfoTask.miniAppInfo)
                }

                val configTask = container.addTask {
                    MiniAppConfigTask(
                        container
                    )
                }.apply {
                    applyTheme.setValue(false)
                    this.launchParams.setValue(launchParams)
                    miniAppSpec.value = null
                    miniApp.value = null
                    miniAppInfo.bindOutput(resourcesInfoTask.miniAppInfo)
                    miniAppPackage.bindOutput(packageTask.miniAppPackage)
                }

                container.addTask {
                    FunctionAppResourcesTask(
                        container
                    )
                }.apply {
                    this.launchParams.setValue(launchParams)
                    miniAppInfo.bindOutput(resourcesInfoTask.miniAppInfo)
                    miniAppConfig.bindOutput(configTask.miniAppConfig)
                    pagePath.setValue(launchParams.pagePath ?: "")
                    // Unlike the info task, which gets only the jssdkVersion string, this task
                    // receives the whole frameworkInfo object.
                    this.jsFrameworkVersion.setValue(frameworkInfo)
                    this.language.setValue(language)
                }
            }

            return taskContainer
        }
    }

    /**
     * The variants are data classes, so equal field values compare equal, which lets the pending,
     * running and completed sets drop duplicate requests.
     */
    sealed interface PreDownloadRequest {

        data class PreDownloadMiniAppId(
            val miniAppId: String,
            val deviceId: String?,
            val groupId: Long?
        ) : PreDownloadRequest

        data class PreDownloadEntryCode(
            val entryCode: String?,
            val deviceId: String?,
            val groupId: Long?
        ) : PreDownloadRequest

        /**
         * url is expected to carry the real mini-app link in its "url" query parameter; see the
         * PreDownloadRoute branch of scheduleDownloads.
         */
        data class PreDownloadRoute(
            val url: String?
        ) : PreDownloadRequest
    }

    /**
     * Every Loggable member below delegates to this tag; assertions are enabled only in debug app
     * builds.
     */
    private val tag = Tag("MiniAppPreDownloader")

    override val logTag: String
        get() = tag.logTag

    override fun isAssertEnabled(): Boolean {
        return GZLWrapper.isAppDebug()
    }

    override fun assert_(value: Boolean, lazyMessage: () -> String) {
        tag.assert_(value, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    // ========== Member ===========

    private var scheduledTime = 0L

    /**
     * True from the first scheduleStart until its delayed run starts. While it is true, further
     * scheduleStart calls post nothing, because the pending run will pick up new requests anyway.
     */
    internal var scheduled = false

    /**
     * Guarded by its own monitor because addRequests may be called from any thread. A
     * LinkedHashSet, so pollRequest takes requests in insertion order.
     */
    private val pendingRequests = mutableSetOf<PreDownloadRequest>()

    /**
     * Created and started on first use. All scheduling and finish handling in this class is posted
     * to its looper.
     */
    private val thread by lazy {
        HandlerThread("MiniAppPreDownloader").apply {
            start()
        }
    }

    private val handler by lazy {
        Handler(thread.looper)
    }

    /**
     * Requests that either succeeded or could not be turned into launch parameters. They are
     * skipped if queued again, so they are never retried by this instance.
     */
    private val completedRequests = mutableSetOf<PreDownloadRequest>()

    /**
     * Requests whose containers have started but not yet reported back. Its size limits new starts
     * to four minus this count.
     */
    private val runningRequests = mutableSetOf<PreDownloadRequest>()

    private val isDebug by lazy {
        GZLWrapper.isAppDebug()
    }

    private val protector by lazy {
        Protector()
    }

    /**
     * Evaluated once, at the first addRequests call and before notifyStart creates the lock. So
     * the instance that creates the file can keep adding batches. An instance that finds the file
     * already present is refused for its whole life unless the app is a debug build, and nothing
     * in this class deletes the file.
     */
    private val canStart: Boolean by lazy {
        isDebug || !protector.lockFile.exists()
    }

    // ========== Constructor ===========

    init {
        // Registered for the life of the object and never removed here. Only the three better
        // quality levels trigger scheduling, which retries work that scheduleDownloads skipped
        // while the network was busy.
        ThingNetworkMonitor.addObserver(object : ThingNetworkStateObserver {
            override fun onNetworkQualityChanged(
                newQuality: ThingSmartNetworkQuality,
                oldQuality: ThingSmartNetworkQuality
            ) {
                when (newQuality) {
                    ThingSmartNetworkQuality.EXCELLENT,
                    ThingSmartNetworkQuality.GOOD,
                    ThingSmartNetworkQuality.MODERATE -> {
                        if (isEnabled(LogType.D)) {
                            logD("Network quality changed: $newQuality")
                        }
                        scheduleStart()
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
        })
    }

    // ========== Public methods ===========

    fun addRequests(requests: ArrayList<PreDownloadRequest>) {
        // A debug gray mode forces the feature on; otherwise the "preDownloadGray" rule decides.
        val grayHit =
            if (GZLMiniAppGrayRule.debugMode) true else GZLMiniAppGrayRule.isGrayHit("preDownloadGray")
        if (GZLMiniAppGrayRule.isEnabled(LogType.D)) {
            GZLMiniAppGrayRule.logD("preDownloadGray=$grayHit")
        }
        if (!grayHit) {
            if (isEnabled(LogType.I)) {
                logI("Pre-download is disabled, skip")
            }
            return
        }

        if (!canStart) {
            if (isEnabled(LogType.I)) {
                logI("Protect don't allow to start pre-download: already started before")
            }
            return
        }

        // Runs on every accepted call, not only the first. It creates the lock file if needed and
        // refuses the batch if the file still cannot be found afterwards.
        if (!protector.notifyStart()) {
            if (isEnabled(LogType.W)) {
                logW("Protect don't allow to start pre-download: notify start failed")
            }
            return
        }

        if (isEnabled(LogType.D)) {
            logD("+++ Add requests: ${requests.joinToString()}")
        }

        synchronized(pendingRequests) {
            pendingRequests.addAll(requests)
        }

        // Adding requests does not start downloads directly. scheduleStart decides whether to post
        // a run now, wait for the pending delayed run, or arm the first delay.
        scheduleStart()
    }

    /**
     * Runs on the handler thread in every call made by this class. If the network is not idle it
     * returns and leaves the pending queue untouched, and a later quality change calls it again.
     */
    internal fun scheduleDownloads() {
        if (!ThingNetworkMonitor.isNetworkIdle()) {
            if (isEnabled(LogType.D)) {
                logD("Network is busy or not available, skip pre-downloading")
            }
            return
        }

        // For example, with one request running, maxCount is 3, so at most three more containers
        // start in this pass.
        val maxCount = 4 - runningRequests.size
        if (maxCount <= 0) {
            if (isEnabled(LogType.D)) {
                logD("No more pending request, stop")
            }
            return
        }

        if (isEnabled(LogType.D)) {
            logD(">>> Scheduling requests, pending=${pendingRequests.size}, running=${runningRequests.size}")
        }

        var fetchedCount = 0
        var request = pollRequest()
        while (request != null && fetchedCount < maxCount) {
            // A polled request that is already done or running is dropped from pending rather than
            // re-queued, and it does not count toward maxCount.
            if (completedRequests.contains(request) || runningRequests.contains(request)) {
                // Already processed, skip
                request = pollRequest()
                continue
            }

            val r = request
            if (isEnabled(LogType.D)) {
                logD("--- Download start: request=$r")
            }

            val launchParams = when (r) {
                is PreDownloadRequest.PreDownloadMiniAppId -> {
                    if (isEnabled(LogType.D)) {
                        logD("Starting pre-download for MiniAppId: ${r.miniAppId}")
                    }
                    buildLaunchParams(
                        miniAppId = r.miniAppId,
                        entryCode = null,
                        deviceId = r.deviceId,
                        groupId = r.groupId
                    )
                }

                is PreDownloadRequest.PreDownloadEntryCode -> {
                    if (isEnabled(LogType.D)) {
                        logD("Starting pre-download for EntryCode: ${r.entryCode}")
                    }
                    buildLaunchParams(
                        miniAppId = null,
                        entryCode = r.entryCode,
                        deviceId = r.deviceId,
                        groupId = r.groupId
                    )
                }

                is PreDownloadRequest.PreDownloadRoute -> {
                    if (isEnabled(LogType.D)) {
                        logD("Starting pre-download for URL: ${r.url}")
                    }
                    // The route's own "url" query parameter is parsed into the bundle. miniAppId
                    // and uniqueCode come from there, and at least one of them must be non-empty.
                    val uri = Uri.parse(r.url)
                    val bundle = Bundle()
                    val value = uri.getQueryParameter("url")
                    if (value != null && value.isNotEmpty()) {
                        GZLMiniAppUtil.parseMiniAppParams(bundle, value)
                    }
                    var miniAppId = bundle.getString("miniAppId")
                    var entryCode = bundle.getString("uniqueCode")
                    if ((miniAppId == null || miniAppId.isEmpty()) &&
                        (entryCode == null || entryCode.isEmpty())
                    ) {
                        if (isEnabled(LogType.W)) {
                            logW("Invalid URL, missing miniAppId or entryCode: ${r.url}")
                        }
                        null
                    } else if (GZLPanelUtils.isPanelDevTypeFromBundle(bundle)) {
                        val deviceId = bundle.getString("deviceId")
                        if (GZLWrapper.hasDeviceBean(deviceId)) {
                            buildLaunchParams(
                                miniAppId = miniAppId,
                                entryCode = entryCode,
                                deviceId = deviceId
                            )
                        } else {
                            var groupIdStr = bundle.getString("groupId")
                            // groupId may be stored as a string or a long; if it is missing, 0 is
                            // used and then checked with hasGroupBean.
                            val groupId = groupIdStr?.toLongOrNull()
                                ?: bundle.getLong("groupId", 0)
                            if (GZLWrapper.hasGroupBean(groupId)) {
                                buildLaunchParams(
                                    miniAppId = miniAppId,
                                    entryCode = entryCode,
                                    groupId = groupId
                                )
                            } else {
                                if (isEnabled(LogType.W)) {
                                    logW("Device or group not found: ${r.url}")
                                }
                                null
                            }
                        }
                    } else {
                        buildLaunchParams(
                            miniAppId = miniAppId,
                            entryCode = entryCode
                        )
                    }
                }
            }

            // Unusable requests are finished as successes, so they land in completedRequests and
            // are not tried again.
            if (launchParams == null) {
                finishRequest(request, true)
            } else {
                val taskContainer = setupTasks(launchParams)
                taskContainer.execute(object : TaskContainer.ExecutionCallback {
                    override fun onComplete(tasks: List<Task<*>>) {
                        finishRequest(
                            request = r,
                            success = true
                        )
                    }

                    override fun onError(
                        tasks: List<Task<*>>,
                        failedTasks: List<Task<*>>
                    ) {
                        finishRequest(
                            request = r,
                            success = false
                        )
                    }

                    override fun onAbort() {
                        finishRequest(
                            request = r,
                            success = false
                        )
                    }
                })
            }

            // Unusable requests also use a slot, because fetchedCount rises for them as well. The
            // add to runningRequests happens before any finishRequest removal, because
            // finishRequest posts to this same handler thread, which is busy running this loop.
            fetchedCount += 1
            runningRequests.add(request)

            // Fetch next request
            request = if (fetchedCount < maxCount) pollRequest() else null
        }

        if (isEnabled(LogType.D)) {
            logD(">>> Scheduled requests, pending=${pendingRequests.size}, running=${runningRequests.size}")
        }
    }

    /**
     * Posts to the handler thread so that the running and completed sets are changed only there.
     * Failed requests are only logged and not re-queued, so this instance does not retry them.
     * Each finish triggers another scheduling pass, which lets a freed slot pull the next pending
     * request.
     */
    private fun finishRequest(
        request: PreDownloadRequest,
        success: Boolean
    ) {
        handler.post {
            runningRequests.remove(request)
            if (success) {
                completedRequests.add(request)
            } else if (isEnabled(LogType.D)) {
                logD("Download failed, request=$request")
            }
            scheduleDownloads()
        }
    }

    private fun scheduleStart() {
        synchronized(this) {
            // scheduledTime is 0 only before the first call, so the delay applies only once: 20000
            // ms in release builds and 0 in debug. Clearing every callback first leaves a single
            // start pending.
            if (scheduledTime == 0L) {
                val delay = if (isDebug) {
                    0L
                } else {
                    20000L
                }
                scheduledTime = SystemClock.elapsedRealtime() + delay
                scheduled = true
                if (isEnabled(LogType.D)) {
                    logD("Pre-download will start $delay ms later")
                }
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    scheduled = false
                    scheduleDownloads()
                }, delay)
            } else if (!scheduled) {
                // Later calls post an immediate run tagged with this object as token, and first
                // remove earlier tagged runs so that repeated triggers collapse into one pass.
                handler.removeCallbacksAndMessages(this@MiniAppPreDownloader)
                handler.postAtTime({
                    scheduleDownloads()
                }, this@MiniAppPreDownloader, SystemClock.uptimeMillis())
            }
        }
    }

    /**
     * Removes and returns the oldest pending request under the queue's lock, or null when the
     * queue is empty.
     */
    private fun pollRequest() = synchronized(pendingRequests) {
        val iterator = pendingRequests.iterator()
        if (iterator.hasNext()) {
            val request = iterator.next()
            iterator.remove()
            return@synchronized request
        }
        return@synchronized null
    }

    class Protector : Loggable {

        private val tag = Tag("PreDownloadProtector")

        override val logTag: String
            get() = tag.logTag

        override fun isAssertEnabled(): Boolean {
            return GZLWrapper.isAppDebug()
        }

        override fun assert_(value: Boolean, lazyMessage: () -> String) {
            tag.assert_(value, lazyMessage)
        }

        override fun isEnabled(level: LogType): Boolean {
            return tag.isEnabled(level)
        }

        override fun logV(message: String) {
            tag.logV(message)
        }

        override fun logD(message: String) {
            tag.logD(message)
        }

        override fun logI(message: String) {
            tag.logI(message)
        }

        override fun logW(message: String) {
            tag.logW(message)
        }

        override fun logE(message: String) {
            tag.logE(message)
        }

        override fun logE(ex: Exception, message: String) {
            tag.logE(ex, message)
        }

        /**
         * The marker lives in the sandbox root and outlasts the process, so its existence is what
         * canStart checks on the next run.
         */
        val lockFile: File by lazy {
            File(GZLSandboxMiniApp.getInstance().rootPath, "pre_download.lock")
        }

        /**
         * Returns false if creating the file throws. Otherwise it returns whether the file exists
         * afterwards, so a file that was already there also counts as success.
         */
        fun notifyStart(): Boolean {
            try {
                if (!lockFile.exists()) {
                    lockFile.createNewFile()
                }
            } catch (e: Exception) {
                if (isEnabled(LogType.W)) {
                    logW("Failed to create lock file: ${lockFile.absolutePath}")
                }
                return false
            }

            return lockFile.exists()
        }
    }
}
